/*
 * Handles the convert-file input dialog: cancel dismisses the shared dialog, while entered text
 * turns on loading and starts an async copy whose result reaches adapter.listener, which turns
 * loading off.
 */
package app.filelist

import app.callbacks.InputCallback
import com.qualevel.helper.DialogHelper
import com.qualevel.helper.FileHelper
import models.FileModel

class ConvertFileCallback(val adapter: FileListAdapter, val item: FileModel) : InputCallback {
    override fun onCancel() {
        if (DialogHelper.instance == null) DialogHelper.instance = DialogHelper()
        DialogHelper.instance!!.dismissDialog()
    }

    override fun onInputEntered(text: String) {
        adapter.callback!!.setLoading(true)
        FileHelper.copyFileAsync(adapter.activity!!, text, item.file!!, adapter.listener)
    }
}
