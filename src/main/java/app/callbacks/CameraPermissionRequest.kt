/*
 * Dialog callback whose confirm asks the system for the single permission under the given request
 * code on the camera preview activity; cancel does nothing.
 */
package app.callbacks

import androidx.core.app.ActivityCompat
import com.qualevel.converter.activities.CameraPreviewActivity
import app.callbacks.DialogCallback

class CameraPermissionRequest(
    private val activity: CameraPreviewActivity,
    private val permission: String,
    private val requestCode: Int
) : DialogCallback {
    override fun onConfirm() {
        ActivityCompat.requestPermissions(
            activity,
            Array<String>(1) { permission },
            requestCode
        )
    }

    override fun onCancel() {}
}
