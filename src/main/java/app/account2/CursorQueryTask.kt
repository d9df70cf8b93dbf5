/*
 * Runs one ContentResolver query as a Callable and maps every cursor row, in cursor order, to a
 * value through the supplied mapper.
 */
package app.account2

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import java.util.concurrent.Callable

class CursorQueryTask<V>(
    val selection: String?,
    val selectionArgs: Array<String>?,
    val sortOrder: String?,
    val limit: Int?,
    val offset: Int?,
    private val context: Context,
    private val uri: Uri,
    private val projection: Array<String>?,
    private val mapper: (Cursor) -> V
) : Callable<List<V>> {

    override fun call(): List<V> {
        // From Android O on, selection, sort order, limit and offset go in the Bundle that
        // buildQueryArgs builds; older versions have no limit or offset.
        val cursor: Cursor? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.contentResolver.query(uri, projection, buildQueryArgs(selection, selectionArgs, sortOrder, limit, offset), null)
        } else {
            context.contentResolver.query(uri, projection, selection, selectionArgs, sortOrder)
        }
        // A null cursor gives an empty list, and use closes the cursor even if the mapper throws.
        return cursor?.use {
            ArrayList<V>(it.count).apply {
                it.moveToFirst()
                while (!it.isAfterLast) {
                    add(mapper(it))
                    it.moveToNext()
                }
            }
        } ?: emptyList()
    }
}
