/*
 * Copies data from content URIs, and bitmaps, into files under StorageDirs directories.
 * createImageFile picks a file name in picturesDir and creates the directory if needed.
 * copyUriToFile and saveBitmap write into that file, while copyUriToDir writes under the given
 * name into a directory the caller gives. File-not-found and I/O errors are printed and give a
 * null result.
 */
package com.qualevel.helper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.text.TextUtils
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.Calendar

class ImageFiles {

	companion object {

		fun copyUriToFile(context: Context, fileName: String?, uri: Uri?): File? {
			try {
				val newFile = createImageFile(fileName!!)
				val cr = context.contentResolver
				// use closes both streams, on an error too.
				cr.openInputStream(uri!!).use { inputStream ->
					FileOutputStream(newFile!!).use { out ->
						val buf = ByteArray(1024)
						var len: Int
						// Copies 1024 bytes at a time; read returns -1 at the end of the stream,
						// which ends the loop.
						while (inputStream!!.read(buf).also { len = it } > 0) {
							out.write(buf, 0, len)
						}
						out.flush()
					}
				}
				return newFile
			} catch (e: FileNotFoundException) {
				e.printStackTrace()
			} catch (e: IOException) {
				e.printStackTrace()
			}
			return null
		}

		fun decodeBitmap(file: File?): Bitmap {
			val options = BitmapFactory.Options()
			// Default options decode the image at full size.
			return BitmapFactory.decodeFile(file!!.absolutePath, options)
		}

		fun saveBitmap(name: String, bitmap: Bitmap?): File? {
			val newFile = createImageFile(name)
			try {
				FileOutputStream(newFile).use { out ->
					bitmap!!.compress(Bitmap.CompressFormat.JPEG, 100, out)
					out.flush()
				}
				return newFile
			} catch (e: FileNotFoundException) {
				e.printStackTrace()
			} catch (e: IOException) {
				e.printStackTrace()
			}
			return null
		}

		fun createImageFile(name: String): File? {
			// With no name, the current millis plus ".png" is used. "scan" becomes "scan.png", and
			// "a.jpg" or "a.png" is kept as given.
			var imageFileName = "" + Calendar.getInstance().timeInMillis + ".png"
			if (!TextUtils.isEmpty(name)) {
				if (name.endsWith(".jpg") || name.endsWith(".png")) {
					imageFileName = name
				} else {
					imageFileName = "$name.png"
				}
			}
			var isSuccess = true
			if (!StorageDirs.picturesDir!!.exists()) {
				// When mkdirs fails, imageFile stays null and null is returned.
				isSuccess = StorageDirs.picturesDir!!.mkdirs()
			}
			var imageFile: File? = null
			if (isSuccess) {
				val storageDir = StorageDirs.picturesDir!!
				imageFile = File(storageDir.absolutePath, imageFileName)
			}
			return imageFile
		}

		/**
		 * FileOutputStream truncates any file of the same name in outDir, so an earlier copy is
		 * replaced.
		 */
		fun copyUriToDir(context: Context, fileName: String?, uri: Uri, outDir: File): File? {
			try {
				var isSuccess = true
				if (!outDir.exists()) {
					isSuccess = outDir.mkdirs()
				}
				var newFile: File? = null
				if (isSuccess) {
					newFile = File(outDir.absolutePath, fileName!!)
				}
				val cr = context.contentResolver
				// use closes both streams, on an error too.
				cr.openInputStream(uri).use { inputStream ->
					FileOutputStream(newFile!!).use { out ->
						val buf = ByteArray(1024)
						var len: Int
						while (inputStream!!.read(buf).also { len = it } > 0) {
							out.write(buf, 0, len)
						}
						out.flush()
					}
				}
				return newFile
			} catch (e: FileNotFoundException) {
				e.printStackTrace()
			} catch (e: IOException) {
				e.printStackTrace()
			}
			return null
		}

	}
}
