/*
 * Loads the file list for key "4" from FileModel into the activity, then on the main thread shows
 * either the list or the empty layout. The fetch runs on whatever dispatcher the caller uses, and
 * only the view updates switch to Main. The adapter is created once and reused by later loads.
 * Each load ends by refreshing the menu, clearing reloadOnResume and hiding the progress screen.
 */
package app.callbacks

import app.filelist.FileListAdapter
import com.qualevel.converter.activities.AllTextListActivity
import models.FileModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.recyclerview.widget.LinearLayoutManager
import android.view.View

class AllTextListLoadTask(private val activity: AllTextListActivity) {
    suspend fun run() {
        activity.fileList = FileModel.getFiles("4")
        withContext(Dispatchers.Main) {
            if (activity.fileList.size > 0) {
                activity.getBinding().withDataLayout.visibility = View.VISIBLE
                activity.getBinding().withoutDataLayout.visibility = View.GONE
                activity.getBinding().recyclerView.layoutManager = LinearLayoutManager(activity.activity)
                // Only the first non-empty load builds the adapter and calls loadAdBanner, so
                // later loads neither replace the adapter nor load the banner again.
                if (activity.adapter == null) {
                    activity.adapter = FileListAdapter(activity, "text", activity.itemListener)
                    activity.getBinding().recyclerView.adapter = activity.adapter
                    activity.loadAdBanner()
                }
                // Runs on every non-empty load, after the adapter is known to exist.
                activity.applySortMode()
            } else {
                activity.getBinding().withDataLayout.visibility = View.GONE
                activity.getBinding().withoutDataLayout.visibility = View.VISIBLE
            }
            activity.invalidateOptionsMenu()
            activity.reloadOnResume = false
            // The progress screen shown by onResume is hidden after every load.
            activity.getBinding().progressScreen.rootLayout.visibility = View.GONE
        }
    }
}
