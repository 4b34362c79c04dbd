/*
 * Declares a "moduleinstall" feature descriptor at version 7 and a one-element array that holds
 * the same instance.
 */
package ipc;

import features.FeatureInfo;

public final class ModuleInstallFeatures {

    public final static FeatureInfo moduleInstallFeature =
        new FeatureInfo("moduleinstall", 7L);

    public static final FeatureInfo[] moduleInstallFeatures;

    static {
        moduleInstallFeatures =
            new FeatureInfo[]{moduleInstallFeature};
    }
}
