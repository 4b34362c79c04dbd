/*
 * Resolves the data URI of the handler activity's launching intent to a file path on the calling
 * coroutine's dispatcher. It then switches to the main thread to open the file or show an error
 * toast, hide the progress layout and finish the handler. Results are stored in the handler's
 * fileUri and filePath fields, and an empty filePath selects the toast branch.
 */
package app.callbacks

import android.net.Uri
import android.text.TextUtils
import android.view.View
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.qualevel.converter.activities.ExternalFileHandler
import com.qualevel.converter.jpgtopdf.filemaker.R
import com.qualevel.helper.AppUtils
import com.qualevel.helper.UriFileResolver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ExternalFileTask(handler: ExternalFileHandler) {
    private val handler: ExternalFileHandler = handler

    suspend fun run() {
        try {
            val uriString = handler.getIntent().getDataString()
            if (!TextUtils.isEmpty(uriString)) {
                val uri = Uri.parse(uriString)
                handler.fileUri = uri
                if (uri != null) {
                    val resolver = UriFileResolver(handler)
                    // If the resolver returns null, the non-null assertion throws and the catch
                    // below records it. filePath then keeps its earlier value, so an empty one
                    // leads to the error toast.
                    handler.filePath = resolver.getPathFromUri(uri)!!
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        withContext(Dispatchers.Main) {
            try {
                if (!TextUtils.isEmpty(handler.filePath))
                    handler.openFile()
                else {
                    if (AppUtils.instance == null)
                        AppUtils.instance = AppUtils()
                    AppUtils.instance!!.showToast(handler, handler.getString(R.string.error_file_open))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
                if (AppUtils.instance == null)
                    AppUtils.instance = AppUtils()
                AppUtils.instance!!.showToast(handler, handler.getString(R.string.error_file_open))
            }
            // Runs after either branch, including a failed open, so the handler always closes once
            // this task ends.
            handler.binding.progressBinding.rootLayout.visibility = View.GONE
            handler.finish()

        }
    }

}
