/*
 * Receives analytics connector messages, logs each one, and sends named events to one of two
 * receivers chosen by the event's origin parameter. A message is passed on only when its extras
 * hold a "name" string, and it goes with its "params" bundle, or an empty bundle if that is
 * missing. Either receiver field may be null, and then the event is dropped.
 */
package crashlytics;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.crashlytics.internal.Logger;
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventReceiver;

import java.util.Locale;

public final class AnalyticsListener
    implements
    AnalyticsConnector.AnalyticsConnectorListener {

    /**
     * Gets events whose params carry origin "_o" equal to "clx".
     */
    public AnalyticsEventReceiver clxReceiver;

    /**
     * Gets every other named event, including those with no origin at all.
     */
    public AnalyticsEventReceiver defaultReceiver;

    @Override
    public final void a(
        int code,
        @Nullable
        Bundle extras
    ) {
        Logger logger =
            Logger.b;
        String format =
            String.format(
                Locale.US,
                "Analytics listener received message. ID: %d, Extras: %s",
                code,
                extras
            );
        logger.d(
            format
        );
        String eventName =
            extras == null ? null : extras.getString("name");
        // Messages without extras or an event name are logged but not forwarded.
        if (eventName != null) {
            Bundle params =
                extras.getBundle("params");
            // An event with no params still reaches a receiver with an empty bundle, so receivers
            // never get a null bundle.
            if (params == null) {
                params = new Bundle();
            }

            String origin = params.getString("_o");
            AnalyticsEventReceiver receiver;
            // Calling equals on the literal keeps a missing origin from throwing; such events go
            // to the default receiver.
            if ("clx".equals(origin)) {
                receiver = clxReceiver;
            } else {
                receiver = defaultReceiver;
            }

            if (receiver != null) {
                receiver.onEvent(eventName, params);
            }
        }
    }
}
