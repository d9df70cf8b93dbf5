/*
 * Provides Cursor extensions that read a column by name and return a fallback when the cursor has
 * no column of that name. Each public pair of getters shares one private reader with a nullable
 * default, and the OrDefault variants cast its result to non-null. The cursor must already be
 * positioned on a row.
 */
package app.account2

import android.database.Cursor

fun Cursor.getIntOrDefault(columnName: String, defaultValue: Int): Int = readIntOrDefault(this, columnName, defaultValue) as Int

fun Cursor.getIntOrNull(columnName: String): Int? = readIntOrDefault(this, columnName, null)

/**
 * getColumnIndex returns -1 for an unknown name, so only a negative index selects the default.
 */
private fun readIntOrDefault(cursor: Cursor, columnName: String, defaultValue: Int?): Int? =
    if (cursor.getColumnIndex(columnName) >= 0)
        cursor.getInt(cursor.getColumnIndex(columnName))
    else
        defaultValue

fun Cursor.getLongOrDefault(columnName: String, defaultValue: Long): Long = readLongOrDefault(this, columnName, defaultValue) as Long

fun Cursor.getLongOrNull(columnName: String): Long? = readLongOrDefault(this, columnName, null)

private fun readLongOrDefault(cursor: Cursor, columnName: String, defaultValue: Long?): Long? =
    if (cursor.getColumnIndex(columnName) >= 0)
        cursor.getLong(cursor.getColumnIndex(columnName))
    else
        defaultValue

fun Cursor.getStringOrNull(columnName: String): String? = readStringOrDefault(this, columnName, null)

fun Cursor.getStringOrDefault(columnName: String, defaultValue: String): String = readStringOrDefault(this, columnName, defaultValue) as String

private fun readStringOrDefault(cursor: Cursor, columnName: String, defaultValue: String?): String? =
    if (cursor.getColumnIndex(columnName) >= 0)
        /**
         * Only the string reader also replaces a null column value with the default; the int and
         * long readers make no such check.
         */
        cursor.getString(cursor.getColumnIndex(columnName)) ?: defaultValue
    else
        defaultValue
