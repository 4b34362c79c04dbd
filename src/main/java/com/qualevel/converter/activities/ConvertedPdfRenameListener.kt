/*
 * Handles the rename dialog for a converted PDF. Cancel dismisses the shared dialog. Entered text
 * is checked against existing file names before the file is renamed, and the on-screen name is
 * refreshed on success.
 */
package com.qualevel.converter.activities

import com.qualevel.converter.jpgtopdf.filemaker.R
import com.qualevel.helper.AppUtils
import com.qualevel.helper.DialogHelper
import com.qualevel.helper.FileHelper
import app.callbacks.InputCallback
import models.FileModel

class ConvertedPdfRenameListener(val activity: ConvertedPdfActivity) : InputCallback {

    override fun onCancel() {
        if (DialogHelper.instance == null) {
            DialogHelper.instance = DialogHelper()
        }
        DialogHelper.instance!!.dismissDialog()
    }

    override fun onInputEntered(input: String) {
        // A name that FileModel lookup already knows is refused with a toast. Nothing is renamed
        // and the dialog is not dismissed.
        if (FileModel.CREATOR.findByName(input) != null) {
            if (AppUtils.instance == null) {
                AppUtils.instance = AppUtils()
            }
            AppUtils.instance!!.showToast(activity.activity, activity.getString(R.string.name_already_exist))
        } else if (FileHelper.renameItem(activity, activity.fileModel!!, input)) {
            // This runs only when renameItem reports success, and it shows fileModel's name rather
            // than the raw input.
            activity.binding.fileNameText.setText(activity.fileModel!!.name!!)
        }
    }
}
