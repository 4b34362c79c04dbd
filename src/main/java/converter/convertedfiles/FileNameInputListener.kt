/*
 * Receives the result of the file-name dialog for a ConvertFragment. Cancelling dismisses the
 * dialog. An entered name that FileModel.findByName already matches is rejected with a toast.
 * Otherwise the fragment's progress view is shown and its selected file is copied asynchronously
 * under that name, reporting to fragment.callback.
 */
package converter.convertedfiles

import android.view.View
import app.callbacks.InputCallback
import com.qualevel.converter.jpgtopdf.filemaker.R
import com.qualevel.helper.AppUtils
import com.qualevel.helper.DialogHelper
import com.qualevel.helper.FileHelper
import models.FileModel

class FileNameInputListener(private val fragment: ConvertFragment) : InputCallback {

    override fun onCancel() {
        DialogHelper.getInstance().dismissDialog()
    }

    override fun onInputEntered(input: String) {
        val existing: FileModel? = FileModel.findByName(input)
        if (existing != null) {
            AppUtils.instance.showToast(fragment.requireContext(), fragment.getString(R.string.name_already_exist))
            return
        }
        fragment.mFragmentBinding.progressBinding.rootLayout.visibility = View.VISIBLE
        FileHelper.copyFileAsync(
            fragment.requireContext(),
            input,
            fragment.requireSelectedFile(),
            fragment.callback
        )
    }
}
