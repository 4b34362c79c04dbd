/*
 * Holds the app-specific external folders for pictures, documents, External_Doc and
 * TEMP_DIRECTORY, plus the documents path as a string. The init block resolves them when the
 * object is first used, and refresher.refreshDirs repeats the lookup. Each value is null whenever
 * Global.instance is still null or getExternalFilesDir returns null, so readers must check.
 */
package com.qualevel.helper

import android.os.Environment
import com.qualevel.converter.jpgtopdf.filemaker.Global
import java.io.File

object StorageDirs {

    var picturesDir: File? = null

    @JvmField var documentsDir: File? = null

    var externalDocDir: File? = null

    var tempDir: File? = null

    var documentsPath: String? = null

    /**
     * Shared flag starting true; nothing in this object changes it.
     */
    var interstitialAllowed = true

    @JvmField val refresher: StorageDirsRefresher = StorageDirsRefresher()

    class StorageDirsRefresher {

        fun refreshDirs() {

            documentsPath = Global.instance?.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)?.absolutePath

            picturesDir = Global.instance?.getExternalFilesDir(Environment.DIRECTORY_PICTURES)

            documentsDir = Global.instance?.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)

            externalDocDir = Global.instance?.getExternalFilesDir("External_Doc")

            tempDir = Global.instance?.getExternalFilesDir("TEMP_DIRECTORY")
        }
    }

    init {

        picturesDir = Global.instance?.getExternalFilesDir(Environment.DIRECTORY_PICTURES)

        documentsDir = Global.instance?.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)

        externalDocDir = Global.instance?.getExternalFilesDir("External_Doc")

        tempDir = Global.instance?.getExternalFilesDir("TEMP_DIRECTORY")

        documentsPath = Global.instance?.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)?.absolutePath
    }
}
