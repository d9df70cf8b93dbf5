/*
 * Contract for a screen of suggested notes: it exposes the observable suggestion list and takes
 * note and contact clicks, which go to the handler it is given.
 */
package suggestion.note

import androidx.lifecycle.LiveData
import navigation2.CollabTagBoardNavigator
import suggest.ContactActions
import suggest.NoteActions
import suggestion.SuggestNoteItem

interface SuggestNotesViewModel: NoteActions, ContactActions {
    val suggestions: LiveData<List<SuggestNoteItem>>

    fun onResume()

    fun setActionHandler(handler: CollabTagBoardNavigator?)
}
