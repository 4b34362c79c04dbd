package results

import android.annotation.SuppressLint
import android.app.Activity
import android.net.Uri
import android.text.TextUtils
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.qualevel.converter.activities.ImageToPdfActivity
import models.FileModel
import java.io.File

/**
 * Takes the image the camera screen returns in add-more mode ("imageUri", "imageFile") and adds
 * it to the images of the PDF.
 */
class ImageResultHandler(private val activity: ImageToPdfActivity) : ActivityResultCallback<ActivityResult> {

    @SuppressLint("NotifyDataSetChanged")
    override fun onActivityResult(result: ActivityResult) {
        val data = result.data
        if (result.resultCode != Activity.RESULT_OK || data == null) return
        val imageUri = data.getStringExtra("imageUri")
        val imageFile = data.getStringExtra("imageFile")
        if (TextUtils.isEmpty(imageUri) || TextUtils.isEmpty(imageFile)) return
        activity.imagesData.add(FileModel("", Uri.parse(imageUri), File(imageFile!!)))
        activity.imageDataAdapter.notifyDataSetChanged()
    }
}
