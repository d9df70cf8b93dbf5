/*
 * A sealed set of fields shared by call, contact and personal notes.
 */
package app.lanvorix

sealed interface NoteItem {
  val id: String
  val content: String
  val updatedAt: Long
  val createdAt: Long
  val type: NoteType
}
