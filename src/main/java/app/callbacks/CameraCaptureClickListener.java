package app.callbacks;

import android.view.View;

import androidx.camera.core.ImageCapture;

import com.qualevel.converter.activities.CameraPreviewActivity;
import com.qualevel.converter.jpgtopdf.filemaker.R;
import com.qualevel.helper.AppUtils;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public final class CameraCaptureClickListener implements View.OnClickListener {
    public final CameraPreviewActivity activity;
    public final ImageCapture imageCapture;

    public CameraCaptureClickListener(CameraPreviewActivity cameraPreviewActivity, ImageCapture imageCapture) {
        this.activity = cameraPreviewActivity;
        this.imageCapture = imageCapture;
    }

    @Override
    public void onClick(View view) {
        CameraPreviewActivity this_ = this.activity;
        ImageCapture imageCapture = this.imageCapture;
        Intrinsics.checkNotNullParameter(this_, "this$0");
        Intrinsics.checkNotNullParameter(imageCapture, "$imageCapture");
        try {
            // The temp file must be prepared before the output options are built from it. A null
            // file fails the check below and lands in the catch.
            this_.prepareTempFile();
            File file = this_.tempFile;
            Intrinsics.checkNotNull(file);
            ImageCapture.OutputFileOptions build = new ImageCapture.OutputFileOptions.Builder(file).build();
            Intrinsics.checkNotNullExpressionValue(build, "Builder(mImageFile!!).build()");
            // Saving runs on the activity's executor, and the callback receives the activity.
            imageCapture.takePicture(build, this_.executor, new CameraPreviewActivity.ImageSaveCallback(this_));
        } catch (Exception e) {
            e.printStackTrace();
            // Creates the shared AppUtils instance on first use.
            if (AppUtils.instance == null) {
                AppUtils.instance = new AppUtils();
            }
            AppUtils appUtils = AppUtils.instance;
            Intrinsics.checkNotNull(appUtils);
            appUtils.showToast(this_.activity, this_.getString(R.string.error_occurred_general_msg));
            this_.finish();
        }
    }
}
