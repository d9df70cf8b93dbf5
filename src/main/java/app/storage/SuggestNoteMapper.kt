/*
 * Turns a contact into a SuggestNoteItem for note suggestions. The item is built from the
 * contact's first note, its thumbnail avatar, and a localized title made from the primary phone
 * and the note's date text.
 */
package app.storage

import ai.sync.base.ui.StringResources
import ai.sync.call.R
import android.content.Context
import app.content.formatUpdatedOrCreated
import app.contacts3.ContactDisplayFormatter
import app.log.DebugLog
import app.navigation.ScreenKey
import app.notes.model.phoneNumber
import contact2.Contact
import suggestion.SuggestNoteItem

class SuggestNoteMapper(private val contactDisplayUtils: ContactDisplayFormatter, private val context: Context) {

    fun toSuggestNoteItem(contact: Contact): SuggestNoteItem {
        // Only the first note is used. With no notes, the note uuid, phone number and content all
        // become empty strings, and null created and updated dates go to the formatter.
        val note = contact.notes.getOrNull(0)
        val noteUuid = note?.uuid ?: ""
        val contactUuid = contact.uuid
        val phoneNumber = note?.phoneNumber ?: ""

        val avatar = contactDisplayUtils.createAvatar(contact.thumbnailUrl, "", false, false)

        val name = StringResources.getString(
            context,
            R.string.title_search_note,
            contactDisplayUtils.getPrimaryPhone(contact),
            formatUpdatedOrCreated(note?.createdAt, note?.updatedAt)
        )

        DebugLog.logt(ScreenKey.CONTACTS) { "convert SuggestNoteItem contact :: $name::$contact" }

        return SuggestNoteItem(
            noteUuid,
            contactUuid,
            phoneNumber, avatar, name, note?.content ?: ""
        )
    }

}
