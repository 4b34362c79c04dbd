/*
 * Finds PDF files on shared external storage, optionally reloads local files, then reports back on
 * the main thread. When permissionGranted is false, it clears the document directory and stored
 * device files, queues every PDF outside the Android and data folders in FileHelper.pendingFiles,
 * and syncs them. Failures are printed and sent to Crashlytics.
 */
package com.qualevel.helper

import android.content.Context
import android.os.Environment
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.callbacks.ResultCallback
import models.FileModel
import prefs.PrefsManager
import java.io.File

object ScanAllFilesCoroutine {
    suspend fun run(context: Context, permissionGranted: Boolean, callback: ResultCallback) {
        try {
            if (!permissionGranted) {
                // The !! throws if externalDocDir is null, and the catch below then records it and
                // the scan is skipped.
                val destDir = StorageDirs.externalDocDir!!
                FileHelper.deleteDirContents(destDir)
                FileModel.deleteDeviceFiles()
                val root = Environment.getExternalStorageDirectory().absolutePath
                val androidDir = File("$root/Android")
                val dataDir = File("$root/data")
                val directory = File(root)
                // onEnter returning false prunes the whole subtree, so nothing beneath Android or
                // data is visited.
                directory.walk(FileWalkDirection.TOP_DOWN).onEnter {
                    // skip the Android and data folders
                    it != androidDir && it != dataDir
                }.filter {
                    // keep only pdf files
                    it.isFile && it.name.endsWith(".pdf", ignoreCase = true)
                }.toList().also {
                    FileHelper.pendingFiles.addAll(it)
                }
                FileHelper.syncFiles(context)
            }

            // The instance is created lazily so the getBoolean call below has one to use.
            if (PrefsManager.instance == null) {
                PrefsManager.instance = PrefsManager()
            }
            if (PrefsManager.instance!!.getBoolean("reload_local_files", false)) {
                FileHelper.loadLocalFiles(context)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        // Runs even after an exception is caught above, so the callback still fires with an empty
        // string unless FileHelper.stopped is set.
        withContext(Dispatchers.Main) {
            if (!FileHelper.stopped) {
                callback.onResult("")
            }
        }
    }
}
