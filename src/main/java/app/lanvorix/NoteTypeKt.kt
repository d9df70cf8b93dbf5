/*
 * toCategory maps a note's type to the same-named app.note.NoteType. getRelationId returns
 * relationId for call and contact notes and null otherwise.
 */
package app.lanvorix

internal fun NoteItem.toCategory() = when (this.type) {
  NoteType.CALL -> app.note.NoteType.CALL
  NoteType.CONTACT -> app.note.NoteType.CONTACT
  NoteType.PERSONAL -> app.note.NoteType.PERSONAL
}

internal fun NoteItem.getRelationId() = when (this) {
  is CallNoteItem -> relationId
  is ContactNoteItem -> this.relationId
  else -> null
}
