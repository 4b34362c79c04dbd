/*
 * Autofocus callback for the legacy Camera API that takes a picture with the activity's camera
 * once focus succeeds, but only when it was built with autoFocus true. The JPEG data is handed to
 * the activity's previewCallback.
 */
package app.callbacks;

import android.hardware.Camera;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.qualevel.converter.activities.CameraPreviewBLActivity;

import kotlin.jvm.internal.Intrinsics;

public final class CameraAutoFocusCallback implements Camera.AutoFocusCallback {
    public final boolean autoFocus;
    public final CameraPreviewBLActivity activity;

    public CameraAutoFocusCallback(boolean autoFocus, CameraPreviewBLActivity cameraPreviewBLActivity) {
        this.autoFocus = autoFocus;
        this.activity = cameraPreviewBLActivity;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        boolean autoFocus = this.autoFocus;
        CameraPreviewBLActivity cameraPreviewBLActivity = this.activity;
        Intrinsics.checkNotNullParameter(cameraPreviewBLActivity, "this$0");
        // A failed focus, or autoFocus false, leaves the camera alone and takes no picture.
        if (success && autoFocus) {
            try {
                Camera activityCamera = cameraPreviewBLActivity.camera;
                Intrinsics.checkNotNull(activityCamera);
                activityCamera.takePicture(null, null, cameraPreviewBLActivity.previewCallback);
            } catch (Exception e) {
                // Any failure, including a null camera caught by the check above, is only reported
                // to Crashlytics and not rethrown.
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }
}
