/*
 * Dialog callback for CameraPreviewBLActivity: confirming asks the system for the single
 * permission given at construction, with the given request code; cancelling does nothing.
 */
package app.callbacks

import androidx.core.app.ActivityCompat
import com.qualevel.converter.activities.CameraPreviewBLActivity
import app.callbacks.DialogCallback

class CameraPermissionCallback(private val activity: CameraPreviewBLActivity, private val permissionToRequest: String, private val requestCode: Int) :
    DialogCallback {
    override fun onConfirm() {
        ActivityCompat.requestPermissions(activity, arrayOf(permissionToRequest), requestCode)
    }

    override fun onCancel() {
        // Do nothing
    }
}
