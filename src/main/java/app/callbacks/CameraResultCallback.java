/*
 * Activity-result callback shared by two screens and chosen by switchId: 0 treats the activity as
 * CameraPreviewActivity and handles a picked image, while any other value treats it as
 * PermissionActivity and reports the permission as not granted. With RESULT_OK it copies the
 * returned Uri to a timestamped PNG, stores the file and, if it exists, a FileProvider content Uri
 * on the activity, then loads the temp image.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.content.FileProvider;

import com.qualevel.converter.activities.CameraPreviewActivity;
import com.qualevel.converter.activities.PermissionActivity;
import com.qualevel.helper.ImageFiles;

import java.io.File;
import java.util.Calendar;

import kotlin.jvm.internal.Intrinsics;

public final class CameraResultCallback implements ActivityResultCallback<ActivityResult> {
    public final int switchId;
    public final BaseActivity activity;

    public CameraResultCallback(BaseActivity activity, int switchId) {
        this.switchId = switchId;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        switch (this.switchId) {
            case 0:
                // This cast sits outside the try, so pairing switchId 0 with another activity type
                // throws ClassCastException; the default branch behaves the same way.
                CameraPreviewActivity cameraPreviewActivity = (CameraPreviewActivity) this.activity;
                Intrinsics.checkNotNullParameter(cameraPreviewActivity, "this$0");
                Intrinsics.checkNotNullParameter(result, "result");
                try {
                    // Any code other than RESULT_OK and RESULT_CANCELED is ignored.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        // With no Intent or no Uri in it, nothing is copied, but loadTempImage
                        // below still runs.
                        if ((data != null ? data.getData() : null) != null) {
                            Uri uri = data.getData();
                            // Example: a time of 12345 ms gives the name temp-12345.png.
                            cameraPreviewActivity.tempFileName = "temp-" + Calendar.getInstance().getTimeInMillis() + ".png";
                            ImageFiles.Companion imageFiles = ImageFiles.Companion;
                            BaseActivity baseActivity = cameraPreviewActivity.activity;
                            Intrinsics.checkNotNull(baseActivity);
                            String fileName = cameraPreviewActivity.tempFileName;
                            Intrinsics.checkNotNull(fileName);
                            File file = imageFiles.copyUriToFile(baseActivity, fileName, uri);
                            cameraPreviewActivity.tempFile = file;
                            // tempUri is replaced only when the copy produced an existing file;
                            // otherwise it keeps its earlier value while tempFile may become null.
                            if (file != null && file.exists()) {
                                BaseActivity providerContext = cameraPreviewActivity.activity;
                                Intrinsics.checkNotNull(providerContext);
                                File savedFile = cameraPreviewActivity.tempFile;
                                Intrinsics.checkNotNull(savedFile);
                                // getUriForFile throws if this authority or the file's path is not
                                // covered by a declared provider; the catch below swallows that,
                                // and loadTempImage is then skipped.
                                cameraPreviewActivity.tempUri = FileProvider.getUriForFile(providerContext,
                                        "com.qualevel.converter.jpgtopdf.filemaker.provider", savedFile);
                            }
                        }
                        cameraPreviewActivity.loadTempImage();
                    } else if (result.getResultCode() == Activity.RESULT_CANCELED) {
                        // RESULT_CANCELED only sets this flag for the activity to act on later.
                        cameraPreviewActivity.resetOnResume = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            default:
                PermissionActivity permissionActivity = (PermissionActivity) this.activity;
                Intrinsics.checkNotNullParameter(permissionActivity, "this$0");
                // The result contents are never read here; this branch always passes false.
                permissionActivity.onPermissionResult(false);
                return;
        }
    }
}
