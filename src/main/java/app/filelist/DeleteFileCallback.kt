/*
 * Handles the delete confirmation dialog: cancel dismisses the shared dialog, and confirm deletes
 * the item's file, removes it from both adapter lists on success, toasts the outcome and refreshes
 * the list.
 */
package app.filelist

import com.qualevel.converter.jpgtopdf.filemaker.R
import com.qualevel.helper.AppUtils
import com.qualevel.helper.DialogHelper
import com.qualevel.helper.FileHelper
import app.callbacks.DialogCallback
import models.FileModel

class DeleteFileCallback(val adapter: FileListAdapter, val item: FileModel, val position: Int) : DialogCallback {
    override fun onCancel() {
        if (DialogHelper.instance == null) DialogHelper.instance = DialogHelper()
        DialogHelper.instance!!.dismissDialog()
    }

    override fun onConfirm() {
        // Looked up by equality because position indexes the possibly filtered items list, not
        // allItems; -1 skips the allItems removal.
        val allItemsIndex = adapter.allItems.indexOf(item)
        if (FileHelper.deleteItem(adapter.activity!!, item)) {
            adapter.items.removeAt(position)
            if (allItemsIndex != -1) adapter.allItems.removeAt(allItemsIndex)
            if (AppUtils.instance == null) AppUtils.instance = AppUtils()
            AppUtils.instance!!.showToast(adapter.activity!!, adapter.activity!!.getString(R.string.file_deleted_successfully))
            // True hides an open options sheet before the count and rows are refreshed.
            adapter.updateStatus(true, "")
        } else {
            if (AppUtils.instance == null) AppUtils.instance = AppUtils()
            AppUtils.instance!!.showToast(adapter.activity!!, adapter.activity!!.getString(R.string.failed_to_delete))
        }
    }
}
