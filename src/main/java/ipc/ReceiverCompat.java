/*
 * Registers a broadcast receiver, passing a flag on platforms that support receiver flags and
 * using the two-argument call elsewhere, and returns whatever registerReceiver returns.
 */
package ipc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

public final class ReceiverCompat
    extends ContextCompat {

    @Deprecated
    @Nullable
    public static Intent registerReceiverWithFlags(
        Context ctx,

        @Nullable
        BroadcastReceiver receiver,

        IntentFilter filter
    ) {
        Intent intent;
        if (VersionCheck.supportsReceiverFlags()) {
            // In this branch the flags resolve to RECEIVER_EXPORTED, so broadcasts from other apps
            // can reach the receiver.
            int flags =
                VersionCheck.supportsReceiverFlags() ?
                    Context.RECEIVER_EXPORTED :
                    0;
            // With a null receiver this registers nothing and returns the current sticky intent
            // that matches the filter, if there is one.
            intent =
                ctx.registerReceiver(
                    receiver,
                    filter,
                    flags
                );
        } else {
            // Older platforms take no flags here and export dynamically registered receivers by
            // default.
            intent =
                ctx.registerReceiver(
                    receiver,
                    filter
                );
        }

        return intent;
    }
}
