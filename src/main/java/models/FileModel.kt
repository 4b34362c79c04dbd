package models

import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.qualevel.helper.FileHelper
import java.io.File

/**
 * A file the app lists, and its row in tbl_all_files. fileType tells where it came from:
 * "1" image to PDF, "2" text to PDF, "3" found on the device, "4" text read from an image.
 */
class FileModel(
    var name: String?,
    var size: String?,
    var modified: String?,
    var path: String?,
    var originalPath: String?,
    var file: File?,
    var uri: Uri?,
    var favorite: Boolean?,
    var fileType: String?
) : Parcelable {

    var id: Long = 0

    constructor(cursor: Cursor) : this(
        cursor.getString(cursor.getColumnIndexOrThrow("fld_name")),
        cursor.getString(cursor.getColumnIndexOrThrow("fld_size")),
        cursor.getString(cursor.getColumnIndexOrThrow("fld_modified")),
        cursor.getString(cursor.getColumnIndexOrThrow("fld_path")),
        cursor.getString(cursor.getColumnIndexOrThrow("fld_original_path")),
        cursor.getString(cursor.getColumnIndexOrThrow("fld_file"))?.let { File(it) },
        cursor.getString(cursor.getColumnIndexOrThrow("fld_uri_file"))?.let { Uri.parse(it) },
        cursor.getInt(cursor.getColumnIndexOrThrow("fld_favorite")) == 1,
        cursor.getString(cursor.getColumnIndexOrThrow("fld_type"))
    ) {
        id = cursor.getLong(cursor.getColumnIndexOrThrow("fld_id"))
    }

    /** An image picked for a PDF: shown from uri, read from file. */
    constructor(name: String?, uri: Uri?, file: File?) :
            this(name, null, null, file?.absolutePath, file?.absolutePath, file, uri, false, null)

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()?.let { File(it) },
        parcel.readParcelable(Uri::class.java.classLoader),
        parcel.readInt() == 1,
        parcel.readString()
    ) {
        id = parcel.readLong()
    }

    /**
     * Stores this file's row (matched by path), inserting it when missing, and returns its id;
     * -1 when the insert fails.
     */
    fun saveRow(): Long {
        val db = FileHelper.favoritesDatabase()
        val values = ContentValues()
        values.put("fld_name", name)
        values.put("fld_size", size)
        values.put("fld_modified", modified)
        values.put("fld_path", path)
        values.put("fld_original_path", originalPath)
        values.put("fld_file", file?.toString())
        values.put("fld_uri_file", uri?.toString())
        values.put("fld_favorite", if (favorite == true) 1 else 0)
        values.put("fld_type", fileType)
        var rowId = -1L
        val cursor = db.rawQuery("SELECT fld_id FROM tbl_all_files WHERE fld_path = ?", arrayOf(path.toString()))
        if (cursor != null) {
            if (cursor.moveToFirst()) rowId = cursor.getLong(0)
            cursor.close()
        }
        if (rowId >= 1L) {
            db.updateRows("tbl_all_files", values, arrayOf(rowId.toString()))
            return rowId
        }
        return db.database!!.insert("tbl_all_files", null, values)
    }

    /** Removes the rows of this path from tbl_all_files and returns how many there were. */
    fun deleteByPath(path: String): Int =
        FileHelper.favoritesDatabase().deleteRows("tbl_all_files", "fld_path = ?", arrayOf(path))

    fun deleteRecord(id: String) {
        FileHelper.favoritesDatabase().deleteRows("tbl_all_files", "fld_id = ?", arrayOf(id))
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(size)
        parcel.writeString(modified)
        parcel.writeString(path)
        parcel.writeString(originalPath)
        parcel.writeString(file?.toString())
        parcel.writeParcelable(uri, flags)
        parcel.writeInt(if (favorite == true) 1 else 0)
        parcel.writeString(fileType)
        parcel.writeLong(id)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<FileModel> {
        override fun createFromParcel(parcel: Parcel): FileModel = FileModel(parcel)

        override fun newArray(size: Int): Array<FileModel?> = arrayOfNulls(size)

        fun findByName(name: String): FileModel? {
            val list = select("SELECT * FROM tbl_all_files WHERE fld_name = ?", arrayOf(name))
            return if (list.isEmpty()) null else list[0]
        }

        /** The files of one type. */
        fun getFiles(type: String): ArrayList<FileModel> =
            select("SELECT * FROM tbl_all_files WHERE fld_type = ?", arrayOf(type))

        /** Every PDF (all types but the text files, "4") whose name contains filter. */
        fun loadFiles(filter: String): ArrayList<FileModel> =
            select("SELECT * FROM tbl_all_files WHERE fld_type != ? AND fld_name LIKE ?", arrayOf("4", "%$filter%"))

        /** Drops the rows of files found on the device ("3") before a new scan copies them again. */
        fun deleteDeviceFiles() {
            FileHelper.favoritesDatabase().deleteRows("tbl_all_files", "fld_type = ?", arrayOf("3"))
        }

        private fun select(sql: String, args: Array<String>): ArrayList<FileModel> {
            val list = ArrayList<FileModel>()
            val cursor = FileHelper.favoritesDatabase().rawQuery(sql, args)
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        list.add(FileModel(cursor))
                    } while (cursor.moveToNext())
                }
                cursor.close()
            }
            return list
        }
    }
}
