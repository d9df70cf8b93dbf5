/*
 * Kinds of note, each mapped to the same-named app.note.NoteType constant.
 */
package app.lanvorix

enum class NoteType {
  CALL,
  CONTACT,
  PERSONAL
}
