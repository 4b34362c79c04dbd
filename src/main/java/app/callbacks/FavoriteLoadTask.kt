/*
 * Loads each row of tbl_all_files whose fld_favorite is "1" into a FileModel and stores the list
 * in the activity's favoriteFiles. It then switches to the main thread to show either the list,
 * with a new adapter and ads, or the empty layout. The progress layout is hidden in both cases.
 * The query runs on the calling coroutine's dispatcher, and only the view updates move to the main
 * thread.
 */
package app.callbacks

import android.database.Cursor
import android.view.View
import app.filelist.FileListAdapter
import app.listeners.FavoritesDatabase
import models.FileModel
import com.qualevel.converter.activities.FavoriteActivity
import com.qualevel.converter.jpgtopdf.filemaker.Global
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FavoriteLoadTask(activity: FavoriteActivity) {
    private val activity: FavoriteActivity
    init {
        this.activity = activity
    }

    suspend fun run(){
        val list : ArrayList<FileModel> = ArrayList()
        var favoritesDatabase : FavoritesDatabase? = FavoritesDatabase.instance
        // The shared FavoritesDatabase instance is rebuilt when it, its database or the static
        // openHelper is missing. The new instance gets a writable database for this and later
        // queries.
        if (favoritesDatabase == null || favoritesDatabase.database == null || FavoritesDatabase.openHelper == null) {
            favoritesDatabase = if (Global.instance != null) {
                FavoritesDatabase(Global.instance!!)
            } else null
            FavoritesDatabase.instance = favoritesDatabase
            favoritesDatabase!!.database = FavoritesDatabase.openHelper!!.getWritableDatabase()
        }
        val cursor: Cursor? = favoritesDatabase!!.rawQuery("SELECT * FROM tbl_all_files WHERE fld_favorite = ?", arrayOf<String>("1"))
        if (cursor != null) {
            // moveToFirst returns false on an empty result, so the do-while body never runs and
            // list stays empty.
            if (cursor.moveToFirst()) {
                do {
                    val fileModel = FileModel(cursor)
                    list.add(fileModel)
                } while (cursor.moveToNext())
            }
            cursor.close()
        }
        activity.favoriteFiles = list
        withContext(Dispatchers.Main) {
            // An empty list, from no favorites or a null cursor, selects the no-data layout
            // instead of building an adapter.
            if (activity.favoriteFiles.size > 0) {
                activity.binding.withDataLayout.visibility = View.VISIBLE
                activity.binding.withoutDataLayout.visibility = View.GONE
                activity.adapter = FileListAdapter(activity, "favorite", activity.fileListener)
                activity.binding.itemsList.setAdapter(activity.adapter)
                activity.adapter?.setData(activity.favoriteFiles)
                activity.loadAds()
            } else {
                activity.binding.withDataLayout.visibility = View.GONE
                activity.binding.withoutDataLayout.visibility = View.VISIBLE
            }
            activity.binding.progressBinding.rootLayout.visibility = View.GONE
        }
    }
}
