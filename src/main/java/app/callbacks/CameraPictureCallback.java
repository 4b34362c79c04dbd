package app.callbacks;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.qualevel.converter.activities.CameraPreviewBLActivity;
import com.qualevel.converter.jpgtopdf.filemaker.R;
import com.qualevel.helper.AppUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.jvm.internal.Intrinsics;

public final class CameraPictureCallback implements Camera.PictureCallback {
    public final CameraPreviewBLActivity activity;

    public CameraPictureCallback(CameraPreviewBLActivity cameraPreviewBLActivity) {
        this.activity = cameraPreviewBLActivity;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        CameraPreviewBLActivity cameraPreviewBLActivity = this.activity;
        Intrinsics.checkNotNullParameter(cameraPreviewBLActivity, "this$0");
        // Null data means no picture arrived. A generic error toast is shown instead.
        if (data != null) {
            // The bytes are saved on a new single-thread executor, off the calling thread, which is
            // shut down once the save has run. A main-looper handler goes to the runnable.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            Handler handler = new Handler(Looper.getMainLooper());
            // The loading view is shown before the save starts.
            cameraPreviewBLActivity.getBinding().progressBinding.rootLayout.setVisibility(View.VISIBLE);
            executor.execute(new SaveImageBytesRunnable(data, cameraPreviewBLActivity, handler));
            executor.shutdown();
            return;
        }
        if (AppUtils.instance == null) {
            AppUtils.instance = new AppUtils();
        }
        AppUtils appUtils = AppUtils.instance;
        Intrinsics.checkNotNull(appUtils);
        appUtils.showToast(cameraPreviewBLActivity.activity, cameraPreviewBLActivity.getString(R.string.error_occurred_general_msg));
    }
}
