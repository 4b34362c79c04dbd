/*
 * Click handler for a CameraX capture button. It has the activity prepare its temp file, then asks
 * ImageCapture to write the picture to that file on the activity's executor, with an
 * ImageSaveCallback handling the result. Any exception while starting the capture shows a general
 * error toast and finishes the screen.
 */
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
        CameraPreviewActivity cameraPreviewActivity = this.activity;
        ImageCapture imageCapture = this.imageCapture;
        Intrinsics.checkNotNullParameter(cameraPreviewActivity, "this$0");
        Intrinsics.checkNotNullParameter(imageCapture, "$imageCapture");
        try {
            // Must run before tempFile is read; if the file is still null the check below throws
            // and the catch takes over.
            cameraPreviewActivity.prepareTempFile();
            File file = cameraPreviewActivity.tempFile;
            Intrinsics.checkNotNull(file);
            ImageCapture.OutputFileOptions outputOptions = new ImageCapture.OutputFileOptions.Builder(file).build();
            Intrinsics.checkNotNullExpressionValue(outputOptions, "Builder(mImageFile!!).build()");
            // Errors from the save itself arrive later through the callback, not through this
            // catch.
            imageCapture.takePicture(outputOptions, cameraPreviewActivity.executor, new CameraPreviewActivity.ImageSaveCallback(cameraPreviewActivity));
        } catch (Exception e) {
            e.printStackTrace();
            // AppUtils is created lazily as a shared instance when none exists yet.
            if (AppUtils.instance == null) {
                AppUtils.instance = new AppUtils();
            }
            AppUtils appUtils = AppUtils.instance;
            Intrinsics.checkNotNull(appUtils);
            appUtils.showToast(cameraPreviewActivity.activity, cameraPreviewActivity.getString(R.string.error_occurred_general_msg));
            // Finishing after the toast means a capture that cannot even start closes the camera
            // screen.
            cameraPreviewActivity.finish();
        }
    }
}
