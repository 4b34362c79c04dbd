/*
 * Loads the file list for key "1" from FileModel into the activity and, on the main thread, shows
 * either the list or the empty layout. The adapter is created on the first non-empty load and
 * reused after that. The sort, the scroll back to the top and the ad refresh run on every
 * non-empty load. Every load ends by refreshing the options menu and hiding the progress screen.
 */
package app.callbacks

import android.view.View
import app.filelist.FileListAdapter
import com.qualevel.converter.activities.ImageToPdfListActivity
import models.FileModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ImageToPdfListLoadTask(private val activity: ImageToPdfListActivity) {
    suspend fun run() {
        activity.fileList = FileModel.getFiles("1")
        withContext(Dispatchers.Main) {
            if (activity.fileList.size > 0) {
                activity.activityBinding.withDataLayout.visibility = View.VISIBLE
                activity.activityBinding.withoutDataLayout.visibility = View.GONE
                if (activity.listAdapter == null) {
                    activity.listAdapter = FileListAdapter(activity, "", activity.fileItemListener)
                    activity.activityBinding.pdfFilesRv.adapter = activity.listAdapter
                }
                activity.applySortOrder()
                // Returns to the first row after sorting, so the re-sorted list is shown from its
                // top.
                activity.activityBinding.pdfFilesRv.scrollToPosition(0)
                activity.refreshAds()
            } else {
                activity.activityBinding.withDataLayout.visibility = View.GONE
                activity.activityBinding.withoutDataLayout.visibility = View.VISIBLE
            }
            activity.invalidateOptionsMenu()
            // The progress screen shown by onResume is hidden after every load.
            activity.activityBinding.progressBinding.rootLayout.visibility = View.GONE
        }
    }
}
