package app.callbacks;

import android.hardware.Camera;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.qualevel.converter.activities.CameraPreviewBLActivity;

import kotlin.jvm.internal.Intrinsics;

public final class CameraAutoFocusCallback implements Camera.AutoFocusCallback {
    public final boolean autoFocus;
    public final CameraPreviewBLActivity activity;

    public CameraAutoFocusCallback(boolean z, CameraPreviewBLActivity cameraPreviewBLActivity) {
        this.autoFocus = z;
        this.activity = cameraPreviewBLActivity;
    }

    @Override
    public void onAutoFocus(boolean z, Camera camera) {
        boolean z2 = this.autoFocus;
        CameraPreviewBLActivity this_ = this.activity;
        Intrinsics.checkNotNullParameter(this_, "this$0");
        // A picture is taken only when focusing succeeded and this callback was built with
        // autoFocus set.
        if (z && z2) {
            try {
                Camera camera2 = this_.camera;
                Intrinsics.checkNotNull(camera2);
                camera2.takePicture(null, null, this_.previewCallback);
            } catch (Exception e) {
                // Exceptions from takePicture are caught here and never leave the focus callback.
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }
}
