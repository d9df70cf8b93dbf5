/*
 * Read side and actions the note-list screen binds to. Most state is exposed as LiveData, and the
 * actions push results into it.
 */
package app.notes.list

import androidx.lifecycle.LiveData
import app.lanvorix.NoteItem
import app.note.NoteArgs

internal interface NoteListContract {

    val noteOpenRequests: LiveData<NoteItem>
    val isContactDetailsMode: LiveData<Boolean>
    val isLoaded: LiveData<Boolean>
    val isEditMode: LiveData<Boolean>
    val isEmpty: LiveData<Boolean>
    /**
     * Number of notes shown when the list is not in edit mode.
     */
    val pageSize: Int
    val hasNotes: LiveData<Boolean>
    val isNoteListHidden: LiveData<Boolean>
    val navigationRequests: LiveData<NoteArgs>
    val notesSnapshot: LiveData<NoteListSnapshot>

    fun openContactDetails()
    fun enableEditMode()
    fun disableEditMode()
    fun openNote(note: NoteItem)

    /**
     * count is the full total, while items may be cut to pageSize.
     */
    class NoteListSnapshot(val count: Int, val items: List<NoteItem>)
}
