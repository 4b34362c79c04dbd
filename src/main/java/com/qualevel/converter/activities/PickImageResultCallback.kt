package com.qualevel.converter.activities

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.content.FileProvider
import com.qualevel.helper.ImageFiles
import java.util.Calendar

/**
 * The gallery pick of CameraPreviewBLActivity: the chosen image is copied to a temp file, which
 * processImageFile then shows in the crop view.
 */
class PickImageResultCallback(private val activity: CameraPreviewBLActivity) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        val uri = result.data?.data
        if (result.resultCode != Activity.RESULT_OK || uri == null) return
        try {
            activity.imagePath = "temp-" + Calendar.getInstance().timeInMillis + ".png"
            val file = ImageFiles.copyUriToFile(activity, activity.imagePath, uri)
            activity.tempFile = file
            if (file != null && file.exists()) {
                activity.imageUri = FileProvider.getUriForFile(activity, "com.qualevel.converter.jpgtopdf.filemaker.provider", file)
            }
            activity.processImageFile()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
