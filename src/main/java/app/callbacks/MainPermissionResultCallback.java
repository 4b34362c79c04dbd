/*
 * Activity-result callback that ignores the result and has MainActivity run
 * requestPermissionIfNeeded with false.
 */
package app.callbacks;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.qualevel.converter.activities.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class MainPermissionResultCallback implements ActivityResultCallback<ActivityResult> {
    public final MainActivity activity;

    public MainPermissionResultCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        MainActivity mainActivity = this.activity;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        // The returned ActivityResult is never read; every result leads to the same call.
        mainActivity.requestPermissionIfNeeded(false);
    }
}
