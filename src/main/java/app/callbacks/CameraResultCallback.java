package app.callbacks;

import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.content.FileProvider;

import com.qualevel.converter.activities.CameraPreviewActivity;
import com.qualevel.converter.activities.PermissionActivity;
import com.qualevel.helper.ImageFiles;
import com.qualevel.helper.StorageDirs;

import java.io.File;
import java.util.Calendar;

import kotlin.jvm.internal.Intrinsics;

public final class CameraResultCallback implements ActivityResultCallback<ActivityResult> {
    public final int switchId;
    public final BaseActivity activity;

    /**
     * switchId 0 expects a CameraPreviewActivity and any other value a PermissionActivity. A
     * mismatch throws ClassCastException.
     */
    public CameraResultCallback(BaseActivity baseActivity, int i) {
        this.switchId = i;
        this.activity = baseActivity;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        switch (this.switchId) {
            case 0:
                CameraPreviewActivity this_ = (CameraPreviewActivity) this.activity;
                Intrinsics.checkNotNullParameter(this_, "this$0");
                Intrinsics.checkNotNullParameter(result, "result");
                try {
                    // -1 is RESULT_OK and 0 is RESULT_CANCELED. Any other code is ignored.
                    if (result.getResultCode() == -1) {
                        Intent data = result.getData();
                        // A result without a data URI skips the copy but still calls
                        // loadTempImage.
                        if ((data != null ? data.getData() : null) != null) {
                            Uri data2 = data.getData();
                            // A timestamped name, e.g. temp-12345.png, so each pick gets its own
                            // file.
                            this_.tempFileName = "temp-" + Calendar.getInstance().getTimeInMillis() + ".png";
                            ImageFiles.Companion companion = ImageFiles.Companion;
                            BaseActivity baseActivity = this_.activity;
                            Intrinsics.checkNotNull(baseActivity);
                            String str = this_.tempFileName;
                            Intrinsics.checkNotNull(str);
                            File file = companion.copyUriToFile(baseActivity, str, data2);
                            this_.tempFile = file;
                            // tempUri is updated only when the copy left an existing file.
                            // Otherwise it keeps its earlier value.
                            if (file != null && file.exists()) {
                                BaseActivity baseActivity2 = this_.activity;
                                Intrinsics.checkNotNull(baseActivity2);
                                StorageDirs storageDirs2 = StorageDirs.INSTANCE;
                                StorageDirs storageDirs3 = StorageDirs.INSTANCE;
                                File file2 = this_.tempFile;
                                Intrinsics.checkNotNull(file2);
                                // This authority must match the app's declared FileProvider, or
                                // getUriForFile throws.
                                this_.tempUri = FileProvider.getUriForFile(baseActivity2,
                                        "com.qualevel.converter.jpgtopdf.filemaker.provider", file2);
                            }
                        }
                        this_.loadTempImage();
                    } else if (result.getResultCode() == 0) {
                        // Cancelling marks the activity to reset on its next resume.
                        this_.resetOnResume = true;
                    }
                } catch (Exception e) {
                    // Errors are only logged. The activity state is left as it was.
                    e.printStackTrace();
                }
                return;
            default:
                PermissionActivity this_2 = (PermissionActivity) this.activity;
                Intrinsics.checkNotNullParameter(this_2, "this$0");
                // Whatever the result, the permission screen is told false.
                this_2.onPermissionResult(false);
                return;
        }
    }
}
