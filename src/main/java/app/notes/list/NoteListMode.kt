/*
 * Chooses whether the note list opens as contact details or a full list.
 */
package app.notes.list

enum class NoteListMode {
    CONTACT_DETAILS,
    NOTE_LIST,
}
