/*
 * Declares a CLIENT_TELEMETRY feature descriptor at version 1 and a one-element array that holds
 * the same instance.
 */
package ipc;

import features.FeatureInfo;

public final class TelemetryFeatures {

    public final static FeatureInfo clientTelemetryFeature =
        new FeatureInfo("CLIENT_TELEMETRY", 1L);

    public static final FeatureInfo[] telemetryFeatures;

    static {
        telemetryFeatures =
            new FeatureInfo[]{clientTelemetryFeature};
    }
}
