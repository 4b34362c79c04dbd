/*
 * Handles the rename input dialog: cancel dismisses the shared dialog, and entered text renames
 * the item's file and, on success, retitles the open sheet with item.name.
 */
package app.filelist

import com.qualevel.helper.DialogHelper
import com.qualevel.helper.FileHelper
import app.callbacks.InputCallback
import models.FileModel

class RenameFileCallback(val adapter: FileListAdapter, val item: FileModel) : InputCallback {
    override fun onCancel() {
        if (DialogHelper.instance == null) DialogHelper.instance = DialogHelper()
        DialogHelper.instance!!.dismissDialog()
    }

    override fun onInputEntered(text: String) {
        // text files keep their .txt extension
        var name = if (adapter.source == "text") text.substring(0, text.length - 4) + ".txt" else text
        if (FileHelper.renameItem(adapter.activity!!, item, name)) {
            adapter.updateStatus(false, item.name!!)
        }
    }
}
