/*
 * Runnable that, when run, posts UI work to the given handler: hide the progress layout and camera
 * preview, show the image preview, and load tempUri into the captured image view asynchronously.
 */
package app.callbacks;

import android.os.Handler;
import android.view.View;

import com.qualevel.converter.activities.CameraPreviewActivity;

import kotlin.jvm.internal.Intrinsics;

public final class CameraPostRunnable implements Runnable {
    public final Handler handler;
    public final CameraPreviewActivity activity;

    public CameraPostRunnable(Handler handler, CameraPreviewActivity cameraPreviewActivity) {
        this.handler = handler;
        this.activity = cameraPreviewActivity;
    }

    @Override
    public void run() {
        Handler handler = this.handler;
        CameraPreviewActivity cameraPreviewActivity = this.activity;
        Intrinsics.checkNotNullParameter(handler, "$handler");
        Intrinsics.checkNotNullParameter(cameraPreviewActivity, "this$0");
        // The view changes run on the handler's thread, so run itself may be called elsewhere as
        // long as the handler belongs to the thread that owns these views.
        handler.post(() -> {
            cameraPreviewActivity.getBinding().progressScreen.rootLayout.setVisibility(View.GONE);
            cameraPreviewActivity.getBinding().cameraPreviewRl.setVisibility(View.GONE);
            cameraPreviewActivity.getBinding().imagePreviewRl.setVisibility(View.VISIBLE);
            // tempUri is read when the posted block runs, not when run is called.
            cameraPreviewActivity.getBinding().capturedImgv.setImageUriAsync(cameraPreviewActivity.tempUri);
        });
    }
}
