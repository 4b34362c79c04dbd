package app.callbacks;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import androidx.core.content.FileProvider;

import com.qualevel.converter.activities.CameraPreviewBLActivity;
import com.qualevel.helper.ImageFiles;
import com.qualevel.helper.StorageDirs;

import java.io.File;
import java.util.Calendar;

/**
 * Decodes the captured bytes, saves them as a temporary PNG and then always posts a follow-up to
 * the handler.
 */
public final class SaveImageBytesRunnable implements Runnable {
    public final byte[] imageBytes;
    public final CameraPreviewBLActivity activity;
    public final Handler handler;

    public SaveImageBytesRunnable(byte[] bArr, CameraPreviewBLActivity cameraPreviewBLActivity, Handler handler) {
        this.imageBytes = bArr;
        this.activity = cameraPreviewBLActivity;
        this.handler = handler;
    }


    @Override
    public final void run() {
        byte[] id1 = this.imageBytes;
        CameraPreviewBLActivity activity = this.activity;
        Handler handler = this.handler;
        Bitmap decodeByteArray = BitmapFactory.decodeByteArray(id1, 0, id1.length);
        // If decoding fails, imagePath, tempFile and imageUri keep their old values.
        if (decodeByteArray != null) {
            StringBuilder stringBuilder_1 = new StringBuilder("temp-");
            // The millisecond timestamp keeps file names apart for captures taken at different
            // times.
            stringBuilder_1.append(Calendar.getInstance().getTimeInMillis());
            stringBuilder_1.append(".png");
            activity.imagePath = stringBuilder_1.toString();
            ImageFiles.Companion imageFileStore = ImageFiles.Companion;
            File saveBitmap = imageFileStore.saveBitmap(activity.imagePath, decodeByteArray);
            activity.tempFile = saveBitmap;
            // imageUri is set only when the saved file exists. The authority must match the app's
            // declared FileProvider.
            if (saveBitmap != null && saveBitmap.exists()) {
                BaseActivity baseActivity = activity.activity;
                StorageDirs.StorageDirsRefresher storageDirsRefresher_2 = StorageDirs.refresher;
                StorageDirs.StorageDirsRefresher storageDirsRefresher_1 = StorageDirs.refresher;
                File file_1 = activity.tempFile;
                activity.imageUri = FileProvider.getUriForFile(baseActivity, "com.qualevel.converter.jpgtopdf.filemaker.provider", file_1);
            }
        }
        // Posted in every case, so the follow-up runs even when decoding or saving failed.
        handler.post(activity::processImageFile);
    }
}
