/*
 * Confirmation callback for deleting the PDF open in PdfViewerActivity: on confirm it deletes
 * fileInfo through FileHelper and shows a success or failure toast; on cancel it dismisses the
 * dialog.
 */
package app.callbacks

import com.qualevel.converter.activities.PdfViewerActivity
import com.qualevel.converter.jpgtopdf.filemaker.R
import com.qualevel.helper.AppUtils
import com.qualevel.helper.DialogHelper
import com.qualevel.helper.FileHelper
import app.callbacks.DialogCallback

class PdfDeleteCallback(private val activity: PdfViewerActivity) : DialogCallback {
    override fun onConfirm() {
        if (FileHelper.deleteItem(activity.activity, activity.fileInfo)) {
            if (AppUtils.instance == null) {
                AppUtils.instance = AppUtils()
            }
            AppUtils.instance!!.showToast(
                activity.activity,
                activity.getString(R.string.file_deleted_successfully)
            )
            // The flag is set before reloadFiles runs, and only after a successful delete; the
            // failure branch changes no activity state.
            activity.fileDeleted = true
            activity.reloadFiles()
        } else {
            if (AppUtils.instance == null) {
                AppUtils.instance = AppUtils()
            }
            AppUtils.instance!!.showToast(
                activity.activity,
                activity.getString(R.string.failed_to_delete)
            )
        }
    }

    override fun onCancel() {
        // The shared DialogHelper is created on first use if it is still null.
        if (DialogHelper.instance == null) {
            DialogHelper.instance = DialogHelper()
        }
        DialogHelper.instance!!.dismissDialog()
    }
}
