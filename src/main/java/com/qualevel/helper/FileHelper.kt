/*
 * Keeps the app's document list and favorites table in step with files on disk, through state
 * shared in the companion object. The coroutine loadLocalFiles resets stopped, pendingFiles and
 * favoriteCount, then starts a scan on the IO dispatcher. syncFiles copies each pending file into
 * the external documents dir and saves a FileModel for it, then removes favorites rows whose path
 * has no row in tbl_all_files. createFileModel adds to favoriteCount, which syncFiles compares
 * with the favorites row count to decide whether that check runs. Rename, delete, favorite
 * toggling and sorting act on FileModel items, and each database call goes through
 * favoritesDatabase.
 */
package com.qualevel.helper

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteException
import android.os.Handler
import android.os.Looper
import androidx.core.content.FileProvider
import androidx.lifecycle.LifecycleCoroutineScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.qualevel.converter.jpgtopdf.filemaker.Global
import com.qualevel.converter.jpgtopdf.filemaker.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.callbacks.ResultCallback
import model.FavoriteEntry
import models.FileModel
import prefs.PrefsManager
import app.listeners.FavoritesDatabase
import app.listeners.TextToPdfTask
import java.io.File
import java.util.Collections
import java.util.concurrent.Executors

class FileHelper {

	companion object {

		/**
		 * syncFiles checks this before each step and returns early once it is true; the coroutine
		 * loadLocalFiles sets it back to false.
		 */
		var stopped = false
		/**
		 * Filled by the synchronous loadLocalFiles from documentsDir; it keeps its previous value
		 * when documentsDir is not a directory.
		 */
		var listedFiles: Array<File>? = null
		/**
		 * Counts favorites rows that createFileModel matched for type "3" models; syncFiles
		 * compares it with the number of rows in tbl_favorites.
		 */
		var favoriteCount = 0
		/**
		 * The files syncFiles copies; the coroutine loadLocalFiles clears this list before each
		 * scan.
		 */
		var pendingFiles = ArrayList<File>()

		fun syncFiles(context: Context) {
			if (stopped) return
			for (file in pendingFiles) {
				if (stopped) return
				val uri = FileProvider.getUriForFile(
					context, "com.qualevel.converter.jpgtopdf.filemaker.provider", file
				)
				val copied = ImageFiles.copyUriToDir(context, file.name, uri, StorageDirs.externalDocDir!!)
				// The model takes its name, size and original path from the pending file, and its
				// path and uri from the copy.
				createFileModel(context, file, copied, "3")
			}
			if (stopped) return
			val dbEntries = ArrayList<FavoriteEntry>()
			val reader = favoritesDatabase().rawQuery("SELECT * FROM tbl_favorites", null)
			if (reader != null) {
				if (reader.moveToFirst()) {
					do {
						dbEntries.add(FavoriteEntry(reader))
					} while (reader.moveToNext())
				}
				reader.close()
			}
			// Equal counts skip the check below: for example, 4 favorites rows and 4 matches
			// counted by createFileModel return here.
			if (dbEntries.size == favoriteCount) return
			// Drop favorites whose file is no longer known
			dbEntries.forEach {
				if (stopped) return
				val cursor = favoritesDatabase().rawQuery(
					"SELECT * FROM tbl_all_files WHERE fld_original_path = ?", arrayOf(it.path!!)
				)
				var fileModel: FileModel? = null
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						fileModel = FileModel(cursor)
					}
					cursor.close()
				}
				// A favorite with no tbl_all_files row under the same original path loses its
				// favorites row.
				if (fileModel == null) {
					favoritesDatabase().deleteRows("tbl_favorites", "fld_path = ?", arrayOf(it.path!!))
				}
			}
		}

		/**
		 * The file on disk is deleted only after deleteByPath removes at least one row, and its
		 * delete result is not checked. Once a row is gone, the method returns true.
		 */
		fun deleteItem(context: Context?, item: FileModel): Boolean {
			if (item.deleteByPath(item.path.toString()) >= 1) {
				if (item.file == null) {
					item.file = File(item.path!!)
				}
				item.file!!.delete()
				return true
			}
			return false
		}

		/**
		 * A name already found by findByName shows a toast and returns false. Otherwise item.file
		 * is moved into documentsDir under fileName, and the model and both tables are updated.
		 */
		fun renameItem(context: Context, item: FileModel, fileName: String): Boolean {
			if (FileModel.CREATOR.findByName(fileName) != null) {
				if (AppUtils.instance == null) {
					AppUtils.instance = AppUtils()
				}
				AppUtils.instance!!.showToast(context, context.getString(R.string.name_already_exist))
			} else {
				val newFile = File(StorageDirs.documentsDir!!.absolutePath, fileName)
				if (item.file!!.exists()) {
					if (item.file!!.renameTo(newFile)) {
						val newFullFile = File(StorageDirs.documentsDir, fileName)
						val newName = newFullFile.name
						val newModified = newFullFile.lastModified()
						val newPath = newFullFile.absolutePath
						val fileUri = FileProvider.getUriForFile(
							context, "com.qualevel.converter.jpgtopdf.filemaker.provider", newFullFile
						)

						// Saved before originalPath is overwritten, because the favorites row is
						// still keyed by the old path.
						val favoritePath = item.originalPath
						item.file = newFile
						item.name = newName
						item.modified = newModified.toString()
						item.path = newPath
						// Later favorite lookups by originalPath use the new location.
						item.originalPath = item.path
						item.uri = fileUri

						val fileId = item.id

						val cv = ContentValues()
						cv.put("fld_name", item.name)
						cv.put("fld_path", item.path)
						cv.put("fld_original_path", item.originalPath)
						cv.put("fld_uri_file", item.uri.toString())
						cv.put("fld_file", item.file.toString())

						// Both tables get the same values: the file's row by its id, its favorites row by
						// the path it was stored under.
						favoritesDatabase().updateRows("tbl_all_files", cv, arrayOf(fileId.toString()))
						favoritesDatabase().database!!.update("tbl_favorites", cv, "fld_path = ?", arrayOf(favoritePath.toString()))
						// Returns true only after a successful rename; the database rows change
						// only then too.
						return true
					}
				}
			}
			return false
		}

		/**
		 * Resetting the shared state before the launch keeps a stop or count from an earlier scan
		 * out of the new one. context must not be null.
		 */
		fun loadLocalFiles(lifecycleScope: LifecycleCoroutineScope, context: Context?, listener: ResultCallback) {
			stopped = false
			pendingFiles.clear()
			favoriteCount = 0
			lifecycleScope.launch(Dispatchers.IO) {
				ScanAllFilesCoroutine.run(context!!, false, listener)
			}
		}

		/**
		 * Builds and saves a type "1" model for every entry listed in documentsDir, then sets the
		 * reload_local_files preference to false.
		 */
		fun loadLocalFiles(context: Context?) {
			val items = ArrayList<FileModel>()
			if (StorageDirs.documentsDir!!.isDirectory) {
				listedFiles = StorageDirs.documentsDir!!.listFiles()
			}
			listedFiles?.forEach {
				items.add(createFileModel(context, it, it, "1"))
			}
			if (PrefsManager.instance == null) {
				PrefsManager.instance = PrefsManager()
			}
			PrefsManager.instance!!.putBoolean("reload_local_files", false)
		}

		/**
		 * Deletes only direct children; File.delete fails on a subdirectory that is not empty,
		 * which leaves it in place. Exceptions are printed.
		 */
		fun deleteDirContents(dir: File) {
			try {
				if (dir.isDirectory) {
					for (file in dir.listFiles()!!) {
						file.delete()
					}
				}
			} catch (e: Exception) {
				e.printStackTrace()
			}
		}

		fun copyFileAsync(context: Context, filename: String, selectedFile: File, listener: ResultCallback) {
			// Each call creates a new single-thread executor, shut down once its task has run. The
			// task is given a Handler bound to the main looper.
			val executorService = Executors.newSingleThreadExecutor()
			val handler = Handler(Looper.getMainLooper())
			executorService.execute(TextToPdfTask(context, filename, selectedFile, handler, listener))
			executorService.shutdown()
		}

		fun createFileModel(context: Context?, originalFile: File?, copiedFile: File?, type: String?): FileModel {
			val name = originalFile!!.name
			val length = originalFile.length()
			// Integer division picks the unit: 2,500,000 bytes gives "2 MB", 5,000 bytes gives "4
			// KB", and 500 bytes gives "0 KB", so it shows as "500 Bytes".
			val size = length / 1048576
			var sizeToDisplay = "$size MB"
			sizeToDisplay = if (size == 0L) {
				"${originalFile.length() / 1024} KB"
			} else {
				sizeToDisplay
			}
			sizeToDisplay = if (sizeToDisplay == "0 KB") {
				"$length Bytes"
			} else {
				sizeToDisplay
			}
			val modified = originalFile.lastModified()
			val path = originalFile.absolutePath
			var favoriteEntry: FavoriteEntry? = null
			// A favorites row is looked up by the original file's absolute path.
			val cursor = favoritesDatabase().rawQuery("SELECT * FROM tbl_favorites WHERE fld_path = ?", arrayOf(path))
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					favoriteEntry = FavoriteEntry(cursor)
				}
				cursor.close()
			}
			var favorite = false
			if (favoriteEntry != null) {
				// Only type "3" models add to favoriteCount, but every match sets favorite.
				if (type == "3") {
					favoriteCount++
				}
				favorite = true
			}

			val uri =
				FileProvider.getUriForFile(context!!, "com.qualevel.converter.jpgtopdf.filemaker.provider", copiedFile!!)
			val fileModel = FileModel(
				name, sizeToDisplay, modified.toString(), copiedFile.absolutePath, originalFile.absolutePath,
				copiedFile, uri, favorite, type
			)
			// The value returned by saveRow becomes the model's id.
			fileModel.id = fileModel.saveRow()
			return fileModel
		}

		/**
		 * Flips the flag, saves the row, then deletes or inserts the favorites row keyed by
		 * originalPath. It returns the flag as it ends up, so a failure returns the old value.
		 */
		fun toggleFavorite(context: Context, item: FileModel): Boolean {
			if (item.favorite!!) {
				item.favorite = false
				val id = item.saveRow()
				val path = item.originalPath
				// An id below 1 keeps the favorites row, restores the flag and shows a failure toast.
				if (id >= 1L) {
					favoritesDatabase().deleteRows("tbl_favorites", "fld_path = ?", arrayOf(path!!))
					if (AppUtils.instance == null) {
						AppUtils.instance = AppUtils()
					}
					AppUtils.instance!!.showToast(context, context.getString(R.string.removed))
				} else {
					item.favorite = true
					if (AppUtils.instance == null) {
						AppUtils.instance = AppUtils()
					}
					AppUtils.instance!!.showToast(context, context.getString(R.string.unable_to_remove_from_favorite))
				}
			} else {
				item.favorite = true
				val id = item.saveRow()
				val path = item.originalPath

				val cv = ContentValues()
				cv.put("fld_path", path!!)
				val database = favoritesDatabase()
				var rowId = -1L
				try {
					// Insert errors are logged. The row is stored only for an id of 1 or more, and
					// the toast and flag follow the insert result (-1 on failure).
					if (id >= 1L) rowId = database.database!!.insert("tbl_favorites", null, cv)
				} catch (e: SQLiteException) {
					FirebaseCrashlytics.getInstance().recordException(e)
					e.printStackTrace()
				} catch (e: Exception) {
					FirebaseCrashlytics.getInstance().recordException(e)
					e.printStackTrace()
				}
				// rowId stays -1 when id is below 1 or the insert threw, so the flag is set back
				// to false.
				if (rowId >= 1L) {
					if (AppUtils.instance == null) {
						AppUtils.instance = AppUtils()
					}
					AppUtils.instance!!.showToast(context, context.getString(R.string.added_to_favorite))
				} else {
					item.favorite = false
					if (AppUtils.instance == null) {
						AppUtils.instance = AppUtils()
					}
					AppUtils.instance!!.showToast(context, context.getString(R.string.unable_to_add_favorite))
				}
			}
			return item.favorite!!
		}

		fun sortByDate(mFiles: ArrayList<FileModel>) {
			// Sorts descending by the modified strings, compared character by character;
			// millisecond timestamps with the same number of digits sort newest first.
			Collections.sort(mFiles) { f1: FileModel?, f2: FileModel? ->
				when {
					f1!!.modified!! > f2!!.modified!! -> -1
					f1.modified!! < f2.modified!! -> 1
					else -> 0
				}
			}
		}

		fun sortByName(mFiles: ArrayList<FileModel>) {
			// String.compareTo is case-sensitive, so "Zeta" sorts before "apple". A null entry
			// compares equal to anything.
			Collections.sort(mFiles) { f1: FileModel?, f2: FileModel? ->
				return@sort if (f1 == null || f2 == null) 0 else f1.name!!.compareTo(f2.name!!)
			}
		}

		fun sortBySize(mFiles: ArrayList<FileModel>, pos: Int) {
			// pos 2 sorts by file length ascending and pos 3 descending; any other value leaves
			// the list unchanged.
			when (pos) {
				2 -> mFiles.sortBy { it.file!!.length() }
				3 -> mFiles.sortByDescending { it.file!!.length() }
			}
		}

		// Reopens the shared favorites database when it is missing or closed
		fun favoritesDatabase(): FavoritesDatabase {
			val current = FavoritesDatabase.instance
			// A null instance, database handle or openHelper leads to a rebuild.
			if (current == null || current.database == null || FavoritesDatabase.openHelper == null) {
				val global = Global.instance
				// The new instance, built from Global.instance, replaces the shared one and gets a
				// writable handle from the shared openHelper.
				val created = if (global != null) FavoritesDatabase(global) else null
				FavoritesDatabase.instance = created
				created!!.database = FavoritesDatabase.openHelper!!.writableDatabase
			}
			return FavoritesDatabase.instance!!
		}

	}
}
