package com.qualevel.helper

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.OpenableColumns
import java.io.File

/**
 * Turns a URI handed to the app into a file path: a file URI gives its path, a shared-storage
 * document or media item gives the file it names, and any other content is copied into tempDir
 * under its display name.
 */
class UriFileResolver(private val context: Context) {

    fun getPathFromUri(uri: Uri): String? {
        if (ContentResolver.SCHEME_FILE == uri.scheme) return uri.path
        if (ContentResolver.SCHEME_CONTENT != uri.scheme) return null
        if (DocumentsContract.isDocumentUri(context, uri)
            && uri.authority == "com.android.externalstorage.documents"
        ) {
            // "primary:Download/a.pdf"
            val parts = DocumentsContract.getDocumentId(uri).split(":")
            if (parts.size == 2 && parts[0].equals("primary", true)) {
                return Environment.getExternalStorageDirectory().absolutePath + "/" + parts[1]
            }
        }
        val dataPath = queryColumn(uri, "_data")
        if (dataPath != null && File(dataPath).canRead()) return dataPath
        val name = queryColumn(uri, OpenableColumns.DISPLAY_NAME) ?: uri.lastPathSegment ?: return null
        return ImageFiles.copyUriToDir(context, File(name).name, uri, StorageDirs.tempDir!!)?.absolutePath
    }

    private fun queryColumn(uri: Uri, column: String): String? {
        try {
            context.contentResolver.query(uri, arrayOf(column), null, null, null)?.use { cursor ->
                val index = cursor.getColumnIndex(column)
                if (index >= 0 && cursor.moveToFirst()) return cursor.getString(index)
            }
        } catch (e: Exception) {
            // the provider has no such column
        }
        return null
    }
}
