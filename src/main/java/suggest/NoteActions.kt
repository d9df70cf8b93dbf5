/*
 * Callback for a tap on a suggested note, identified by its uuid.
 */
package suggest

interface NoteActions {
    fun onNoteClick(noteUuid: String)
}
