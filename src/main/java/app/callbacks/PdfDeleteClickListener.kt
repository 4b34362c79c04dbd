/*
 * Click handler for the delete control in PdfViewerActivity. A file whose fileType is "3" gets a
 * message dialog with only an OK button; any other file gets a Yes/No dialog whose callback,
 * PdfDeleteCallback, performs the deletion. The shared DialogHelper is created on demand before
 * each use.
 */
package app.callbacks

import android.view.View
import com.qualevel.converter.activities.PdfViewerActivity
import com.qualevel.converter.jpgtopdf.filemaker.R
import com.qualevel.helper.DialogHelper

class PdfDeleteClickListener(private val activity: PdfViewerActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        // file type "3" marks a system file, which cannot be deleted
        if (activity.fileInfo.fileType == "3") {
            if (DialogHelper.instance == null) {
                DialogHelper.instance = DialogHelper()
            }
            val dialogParams = DialogHelper.instance!!.buildDialogParams(
                activity.getString(R.string.ok),
                "",
                activity.getString(R.string.alert_dialog),
                activity.getString(R.string.system_file_cannot_be_deleted)
            )
            if (DialogHelper.instance == null) {
                DialogHelper.instance = DialogHelper()
            }
            DialogHelper.instance!!.showMessageDialog(
                activity.activity!!,
                dialogParams
            )
        } else {
            if (DialogHelper.instance == null) {
                DialogHelper.instance = DialogHelper()
            }
            val dialogParams = DialogHelper.instance!!.buildDialogParams(
                "Yes",
                "No",
                "",
                activity.getString(R.string.are_you_sure_you_want_to_delete)
            )
            if (DialogHelper.instance == null) {
                DialogHelper.instance = DialogHelper()
            }
            // Deletion itself happens only if the user confirms, in PdfDeleteCallback.onConfirm.
            DialogHelper.instance!!.showCustomButtonsDialog(
                activity.activity,
                dialogParams,
                PdfDeleteCallback(activity)
            )
        }
    }
}
