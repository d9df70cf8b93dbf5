/*
 * The kinds of note, and NoteModule.selectUseCase handles only CONTACT and PERSONAL.
 */
package app.note

enum class NoteType {
    CALL,
    CONTACT,
    PERSONAL
}
