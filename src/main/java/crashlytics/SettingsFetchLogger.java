/*
 * A result callback that logs the error of a failed settings fetch and otherwise does nothing,
 * returning null either way.
 */
package crashlytics;

import androidx.annotation.NonNull;

import com.google.firebase.crashlytics.internal.Logger;

import tasks.AsyncResult;
import tasks.ResultCallback;

public final class SettingsFetchLogger
    implements ResultCallback<Void, Object> {

    @Override
    public final Object onResult(@NonNull AsyncResult<Void> task) {
        // Successful results are ignored; only failures are logged, with their error attached.
        if (!task.isSuccessful()) {
            Logger.b.c(
                "Error fetching settings.",
                task.getError()
            );
        }

        return null;
    }
}
