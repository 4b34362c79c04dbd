package com.qualevel.converter.activities

import android.app.Activity
import com.qualevel.converter.jpgtopdf.filemaker.R
import com.qualevel.helper.AdConfig
import com.qualevel.helper.AppUtils
import com.qualevel.helper.DialogHelper
import com.qualevel.helper.FileHelper
import com.qualevel.helper.StorageDirs
import app.callbacks.InputCallback
import models.FileModel
import java.io.File
import java.io.FileWriter
import java.io.IOException

class SaveTextListener(val activity: ConvertImageToTextActivity) : InputCallback {

    override fun onCancel() {
        if (DialogHelper.instance == null) {
            DialogHelper.instance = DialogHelper()
        }
        DialogHelper.instance!!.dismissDialog()
    }

    override fun onInputEntered(input: String) {
        // Replace the four-character extension with .txt
        activity.textFileName = input.substring(0, input.length - 4)
        // For "scan.jpg" this gives "scan.txt"; input shorter than four characters makes substring
        // throw.
        activity.textFileName += ".txt"
        // A name already in FileModel.CREATOR stops the save with a toast and writes nothing.
        if (FileModel.CREATOR.findByName(activity.textFileName) != null) {
            if (AppUtils.instance == null) {
                AppUtils.instance = AppUtils()
            }
            AppUtils.instance!!.showToast(activity.activity, activity.getString(R.string.name_already_exist_please_enter_different_name))
        } else {
            try {
                activity.textFile = File(StorageDirs.documentsDir, activity.textFileName)
                // use closes the writer even when append or flush throws.
                FileWriter(activity.textFile).use { writer ->
                    writer.append(activity.extractedText)
                    writer.flush()
                }
                FileHelper.createFileModel(activity.activity!!, activity.textFile!!, activity.textFile, "4")
                // The interstitial shows only when enabled in AdConfig, an ad manager exists and
                // StorageDirs.interstitialAllowed is true; every other path sets the flag and finishes at
                // once.
                if (AdConfig.isSaveTextInterstitialEnabled) {
                    val adHelper = activity.presenter
                    if (adHelper != null && StorageDirs.interstitialAllowed) {
                        adHelper.showInterstitial()
                    } else {
                        StorageDirs.interstitialAllowed = true
                        activity.saveAndFinish(Activity.RESULT_OK, true)
                    }
                } else {
                    StorageDirs.interstitialAllowed = true
                    activity.saveAndFinish(Activity.RESULT_OK, true)
                }
            } catch (e: IOException) {
                e.printStackTrace()
                // The partly written file is removed and the user told; the screen stays for a retry.
                activity.textFile?.delete()
                if (AppUtils.instance == null) {
                    AppUtils.instance = AppUtils()
                }
                AppUtils.instance!!.showToast(activity.activity, activity.getString(R.string.error_something_general_msg))
            }
        }
    }
}
