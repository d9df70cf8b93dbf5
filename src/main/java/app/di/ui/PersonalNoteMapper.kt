/*
 * Turns a stored PersonalNote into a list row: the content becomes the title, and the subtitle
 * shows the most relevant timestamp.
 */
package app.di.ui

import ai.sync.base.ui.getString
import ai.sync.call.R
import android.content.Context
import app.content.formatTimestamp
import app.content.nullIfZero
import app.notes.model.PersonalNote

class PersonalNoteMapper(
    private val context: Context
) {

    fun toPersonalNoteItem(
        personalNote: PersonalNote
    ): PersonalNoteItem {
        return PersonalNoteItem(
            uuid = personalNote.uuid,
            title = personalNote.content,
            subtitle = when {
                // The update time takes priority over the creation time, and a zero value counts
                // as missing, so a note with both times zero gets no subtitle. The updated text
                // formats the time into the resource, while the added text is joined with a space.
                personalNote.updatedAt.nullIfZero() != null ->
                    getString(context, R.string.updated, formatTimestamp(personalNote.updatedAt))

                personalNote.createdAt.nullIfZero() != null ->
                    "${getString(context, R.string.added)} ${formatTimestamp(personalNote.createdAt)}"

                else -> null
            }
        )
    }
}
