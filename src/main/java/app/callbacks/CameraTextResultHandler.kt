/*
 * Handles a recognized-text result for CameraPreviewActivity: hides the progress screen, stores
 * the trimmed text in pendingSource, then either passes it as the imageText extra to
 * ConvertImageToTextActivity via cameraLauncher or shows a toast.
 */
package app.callbacks

import android.os.Bundle
import android.view.View
import com.qualevel.converter.activities.CameraPreviewActivity
import com.qualevel.converter.activities.ConvertImageToTextActivity
import com.qualevel.helper.AppUtils
import com.google.mlkit.vision.text.Text as RecognizedText

class CameraTextResultHandler(private val activity: CameraPreviewActivity) : (RecognizedText) -> Unit {
    override fun invoke(visionText: RecognizedText) {
        with(activity) {
            binding.progressScreen.rootLayout.visibility = View.GONE
            // Trimming removes characters at or below a space from both ends, so blank text
            // becomes empty.
            pendingSource = visionText.text.trim { it <= ' ' }
            if (pendingSource.isNotEmpty()) {
                // The newline is added only when text exists.
                pendingSource = "\n$pendingSource"

            }
            if (pendingSource.isNotEmpty()) {
                val extras = Bundle().apply {
                    putString("imageText", pendingSource)
                }
                openActivityForResultWithExtras(cameraLauncher, ConvertImageToTextActivity::class.java, extras)

            } else {
                if (AppUtils.instance == null) {
                    AppUtils.instance = AppUtils()
                }
                AppUtils.instance!!.showToast(this.activity, "No Text Found!")
            }
        }
    }
}
