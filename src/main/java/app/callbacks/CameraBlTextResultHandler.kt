/*
 * Handles a recognized-text result for CameraPreviewBLActivity: hides the progress overlay, stores
 * the trimmed text in pendingAction, then opens ConvertImageToTextActivity with it through
 * cropLauncher, or shows a toast if none was found.
 */
package app.callbacks

import android.os.Bundle
import android.view.View
import com.qualevel.converter.activities.CameraPreviewBLActivity
import com.qualevel.converter.activities.ConvertImageToTextActivity
import com.qualevel.helper.AppUtils
import com.google.mlkit.vision.text.Text as RecognizedText

class CameraBlTextResultHandler(private val activity: CameraPreviewBLActivity) : (RecognizedText) -> Unit {
    override fun invoke(visionText: RecognizedText) {
        with(activity) {
            binding.progressBinding.rootLayout.visibility = View.GONE
            // Every character at or below a space is trimmed from both ends, so whitespace-only
            // text ends up empty.
            pendingAction = visionText.text.trim { it <= ' ' }
            if (pendingAction.isNotEmpty()) {
                // Prefixing only non-empty text keeps the emptiness check below valid.
                pendingAction = "\n$pendingAction"
            }
            if (pendingAction.isNotEmpty()) {
                val extras = Bundle()
                extras.putString("imageText", pendingAction)
                openActivityForResultWithExtras(
                    cropLauncher,
                    ConvertImageToTextActivity::class.java,
                    extras
                )
            } else {
                if (AppUtils.instance == null) {
                    AppUtils.instance = AppUtils()
                }
                AppUtils.instance!!.showToast(this.activity, "No Text Found!")
            }
        }
    }
}
