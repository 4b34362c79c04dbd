/*
 * Dialog callback for PermissionActivity: confirming requests the given permission with
 * STORAGE_PERMISSION_REQUEST_CODE, and cancelling finishes the activity, so declining closes the
 * permission screen.
 */
package app.callbacks

import androidx.core.app.ActivityCompat
import com.qualevel.converter.activities.PermissionActivity
import app.callbacks.DialogCallback

class PermissionRequestCallback(
    private val activity: PermissionActivity,
    private val permission: String
) : DialogCallback {

    private val requestCode = PermissionActivity.STORAGE_PERMISSION_REQUEST_CODE

    override fun onConfirm() {
        ActivityCompat.requestPermissions(activity, arrayOf(permission), requestCode)
    }

    override fun onCancel() {
        activity.finish()
    }
}
