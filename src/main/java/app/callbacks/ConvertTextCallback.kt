/*
 * Dialog callback for ConvertImageToTextActivity: confirming calls saveAndFinish with RESULT_OK
 * and false; cancelling dismisses the dialog through the shared DialogHelper instance, creating it
 * first if absent.
 */
package app.callbacks

import android.app.Activity
import com.qualevel.converter.activities.ConvertImageToTextActivity
import com.qualevel.helper.DialogHelper
import app.callbacks.DialogCallback

class ConvertTextCallback(private val activity: ConvertImageToTextActivity) : DialogCallback {
    override fun onConfirm() {
        activity.saveAndFinish(Activity.RESULT_OK, false)
    }

    override fun onCancel() {
        if (DialogHelper.instance == null) {
            DialogHelper.instance = DialogHelper()
        }
        DialogHelper.instance!!.dismissDialog()
    }
}
