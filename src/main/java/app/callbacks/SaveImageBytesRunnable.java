/*
 * Decodes captured image bytes and saves the bitmap through ImageFiles under a timestamped PNG
 * name. It records the name, the saved File and a FileProvider content URI on the camera activity.
 * It then posts the activity's processImageFile to the handler in every case, even when decoding
 * or saving failed.
 */
package app.callbacks;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import androidx.core.content.FileProvider;

import com.qualevel.converter.activities.CameraPreviewBLActivity;
import com.qualevel.helper.ImageFiles;

import java.io.File;
import java.util.Calendar;

public final class SaveImageBytesRunnable implements Runnable {
    public final byte[] imageBytes;
    public final CameraPreviewBLActivity activity;
    public final Handler handler;

    public SaveImageBytesRunnable(byte[] imageBytes, CameraPreviewBLActivity cameraPreviewBLActivity, Handler handler) {
        this.imageBytes = imageBytes;
        this.activity = cameraPreviewBLActivity;
        this.handler = handler;
    }


    @Override
    public final void run() {
        byte[] imageBytes = this.imageBytes;
        CameraPreviewBLActivity activity = this.activity;
        Handler handler = this.handler;
        // decodeByteArray returns null for bytes it cannot decode, and then no name, file or URI
        // is updated.
        Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
        if (bitmap != null) {
            StringBuilder nameBuilder = new StringBuilder("temp-");
            // A clock reading of 1234 ms gives the name temp-1234.png.
            nameBuilder.append(Calendar.getInstance().getTimeInMillis());
            nameBuilder.append(".png");
            activity.imagePath = nameBuilder.toString();
            ImageFiles.Companion imageFileStore = ImageFiles.Companion;
            File savedFile = imageFileStore.saveBitmap(activity.imagePath, bitmap);
            activity.tempFile = savedFile;
            if (savedFile != null && savedFile.exists()) {
                BaseActivity baseActivity = activity.activity;
                File tempFile = activity.tempFile;
                // The authority string must match a FileProvider declared in the manifest, or
                // getUriForFile throws IllegalArgumentException.
                activity.imageUri = FileProvider.getUriForFile(baseActivity, "com.qualevel.converter.jpgtopdf.filemaker.provider", tempFile);
            }
        }
        handler.post(activity::processImageFile);
    }
}
