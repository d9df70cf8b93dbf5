/*
 * Opens the tag board's screens: every call but one goes through the ContactActionRouter, and the
 * suggested notes screen is started straight from the held activity.
 */
package navigation2

import ai.sync.calls.search.suggestion.notes.SuggestedNotesActivity

import androidx.appcompat.app.AppCompatActivity

import app.dialer.ContactActionRouter
import app.note.NoteArgs
import app.tags.Tag
import app.util2.PhoneFormatter

class CollabTagBoardNavigatorImpl(
    private val phoneNumberHelper: PhoneFormatter,
    private val activity: AppCompatActivity,
    private val activityNavigation: ContactActionRouter
) : CollabTagBoardNavigator {

    override fun openNote(noteUuid: String) {
        activityNavigation.openCreateNote(NoteArgs(noteUuid))
    }

    override fun openContact(contactUuid: String, phone: String) {
        activityNavigation.openContactDetails(contactUuid = contactUuid, phone = phone)
    }

    override fun openDialer(contactUuid: String, phone: String) {
        // The number is formatted by PhoneFormatter before the router dials it.
        activityNavigation.call(phoneNumberHelper.formatNumber(phone))
    }

    override fun openTag(tag: Tag) {
        activityNavigation.searchTag(tag)
    }

    override fun openSuggestedNotes() {
        // Uses the activity's own startActivity, with the intent that SuggestedNotesActivity
        // builds.
        activity.startActivity(SuggestedNotesActivity.createIntent(activity))
    }
}
