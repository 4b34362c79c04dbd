package model

import android.database.Cursor

/**
 * A row of tbl_favorites: the path of a file marked favorite.
 */
class FavoriteEntry(cursor: Cursor) {
    var path: String? = cursor.getString(cursor.getColumnIndexOrThrow("fld_path"))
}
