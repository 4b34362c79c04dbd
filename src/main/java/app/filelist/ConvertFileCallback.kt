package app.filelist

import listener.InputCallback
import com.qualevel.helper.DialogHelper
import com.qualevel.helper.FileHelper
import model.FileModel

class ConvertFileCallback(val adapter: FileListAdapter, val item: FileModel) : InputCallback {
    override fun onDismiss() {
        if (DialogHelper.instance == null) DialogHelper.instance = DialogHelper()
        DialogHelper.instance!!.dismissDialog()
    }

    override fun onConfirm(text: String) {
        // Loading stays on until adapter.listener receives the copy's result.
        adapter.callback!!.setLoading(true)
        FileHelper.copyFileAsync(adapter.activity!!, text, item.file!!, adapter.listener)
    }
}
