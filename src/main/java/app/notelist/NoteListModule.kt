/*
 * Supplies the note list screen's activity, the NoteListArgs from its launching intent, and a
 * ContactLinkChanges built from them.
 */
package app.notelist

import ai.sync.calls.note.list.NoteListActivity
import androidx.fragment.app.FragmentActivity
import app.contact.details.ActiveContactLink
import app.contact.details.ContactLinkChanges
import app.notes.list.NoteListArgs
import app.notes.list.toContactLink

class NoteListModule {

    fun provideFragmentActivity(activity: NoteListActivity): FragmentActivity = activity

    fun provideNoteListInfo(activity: NoteListActivity): NoteListArgs {
        // The non-null assertion throws if the activity was started without this extra.
        return activity.intent.getParcelableExtra<NoteListArgs>("note_list_info")!!
    }

    fun provideNoteListPresenter(args: NoteListArgs, activeContactLink: ActiveContactLink) =
        ContactLinkChanges(activeContactLink, args.toContactLink())
}
