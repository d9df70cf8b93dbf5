/*
 * Holds the display data for one note row: id comes from uuid, and transform lets the diffing
 * adapter compare two versions of a row.
 */
package app.di.ui

import adapter.diff.Identifiable
import adapter.diff.ItemTransformer
import app.log.DebugLog
import app.log.LogCategory

data class PersonalNoteItem(
    val uuid: String,
    val title: String,
    val subtitle: String?
) : Identifiable, ItemTransformer<Any> {

    // Non-null payload only while the title stays the same
    override fun transform(newItem: Any): Any? {
        // Callers must pass a PersonalNoteItem, because any other type makes this cast throw.
        return if ((newItem as PersonalNoteItem).title != title) null else Unit
    }

    override val id: String get() {
        DebugLog.log(LogCategory.BAS_VIEW_MODEL, { "NoteItem getId " })
        return uuid
    }
}
