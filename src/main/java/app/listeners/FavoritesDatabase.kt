package app.listeners

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The app's database: tbl_all_files holds every listed file, tbl_favorites the paths marked
 * favorite. Each new instance makes a new openHelper; callers open database from it.
 */
class FavoritesDatabase(context: Context) {

    var database: SQLiteDatabase? = null

    init {
        openHelper = DbOpenHelper(context)
    }

    fun rawQuery(sql: String, args: Array<String>?): Cursor? = database!!.rawQuery(sql, args)

    fun deleteRows(table: String, where: String, args: Array<String>): Int = database!!.delete(table, where, args)

    /** Updates the row of table whose fld_id is args[0]. */
    fun updateRows(table: String, values: ContentValues, args: Array<String>): Int =
        database!!.update(table, values, "fld_id = ?", args)

    /** Closes the database; the next user opens it again. */
    fun closeDatabase() {
        database?.close()
        database = null
    }

    class DbOpenHelper(context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {
        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL(
                "CREATE TABLE tbl_all_files (fld_id INTEGER PRIMARY KEY AUTOINCREMENT, fld_name TEXT, " +
                        "fld_size TEXT, fld_modified TEXT, fld_path TEXT, fld_original_path TEXT, fld_file TEXT, " +
                        "fld_uri_file TEXT, fld_favorite INTEGER DEFAULT 0, fld_type TEXT)"
            )
            db.execSQL(
                "CREATE TABLE tbl_favorites (fld_id INTEGER PRIMARY KEY AUTOINCREMENT, fld_name TEXT, " +
                        "fld_path TEXT, fld_original_path TEXT, fld_file TEXT, fld_uri_file TEXT)"
            )
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
    }

    companion object {
        const val DATABASE_NAME = "files.db"
        const val DATABASE_VERSION = 1

        var instance: FavoritesDatabase? = null
        var openHelper: SQLiteOpenHelper? = null
    }
}
