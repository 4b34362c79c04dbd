/*
 * Validates the PDF name and image list held by ImageToPdfActivity, then either starts the save or
 * shows why it cannot. Validation builds a message where empty means success, checking in order
 * for an empty name, a forbidden character, too few images and a name already taken. On success it
 * launches the interstitial ad, shows progress and prepares the conversion, then runs PdfSaveTask
 * into the documents folder on the main thread.
 */
package app.callbacks

import android.text.TextUtils
import androidx.lifecycle.lifecycleScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.qualevel.converter.activities.ImageToPdfActivity
import com.qualevel.converter.jpgtopdf.filemaker.R
import com.qualevel.helper.AppUtils
import com.qualevel.helper.PdfSaveTask
import com.qualevel.helper.StorageDirs
import models.FileModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.regex.Pattern

class ImageToPdfSaveTask(private val activity: ImageToPdfActivity) {
    suspend fun run() {
        var msg: String = ""
        // Characters that are not allowed in the PDF file name
        val pdfNamePattern = Pattern.compile("[!@#\$%&*()_+=|:,;<>?.{}\\[\\]\\\\/~-]")
        // find() matches any single listed character anywhere in the name: "my.scan" fails on the
        // dot, while "scan 1" passes because spaces and digits are not in the set.
        val pdfNameMatcher = pdfNamePattern.matcher(activity.fileName)
        try {
            msg = if (TextUtils.isEmpty(activity.fileName)) {
                activity.getString(R.string.enter_name)
            } else if (pdfNameMatcher.find()) {
                activity.getString(R.string.name_not_contains_special_characters)
            } else if (activity.imagesData.size <= 1) {
                activity.getString(R.string.add_image)
            } else {
                val fileName = activity.fileName + ".pdf"
                if (FileModel.findByName(fileName) != null) {
                    activity.getString(R.string.name_already_exist)
                } else {
                    // The ad is launched on Main without waiting for it, so showProgress and
                    // startConversion continue at once in the current context.
                    activity.lifecycleScope.launch(Dispatchers.Main) {
                        activity.showInterstitialAd()
                    }
                    activity.showProgress()
                    // The images are resized and pdfOptions is set before the save starts.
                    activity.startConversion()
                    ""
                }
            }
        } catch (e: Exception) {
            msg = activity.getString(R.string.error_something_general_msg)
            FirebaseCrashlytics.getInstance().recordException(e)
            e.printStackTrace()
        }
        withContext(Dispatchers.Main) {
            if (TextUtils.isEmpty(msg)) {
                PdfSaveTask(
                    activity.pdfOptions,
                    StorageDirs.documentsPath,
                    activity
                ).execute()
            } else {
                // The branch is chosen by searching the message text: text containing "must" marks
                // the name field, text containing "Name Already" marks it and shows a toast, and
                // any other text only shows a toast.
                if (msg.contains("must")) {
                    activity.binding.fileNameEditText.requestFocus()
                    activity.binding.fileNameEditText.error = activity.getString(R.string.enter_name)
                } else if (msg.contains("Name Already")) {
                    activity.binding.fileNameEditText.requestFocus()
                    activity.binding.fileNameEditText.error = activity.getString(R.string.enter_unique_name)
                    if (AppUtils.instance == null) {
                        AppUtils.instance = AppUtils()
                    }
                    AppUtils.instance!!.showToast(activity.activity, msg)
                } else {
                    if (AppUtils.instance == null) {
                        AppUtils.instance = AppUtils()
                    }
                    AppUtils.instance!!.showToast(activity.activity, msg)
                }
                // progressDialog is dereferenced with !!, so it must already be set on every
                // failure path, including validation failures where showProgress was not called.
                if (activity.progressDialog!!.isShowing) {
                    activity.progressDialog!!.dismiss()
                }
            }
        }
    }
}
