package app.lanvorix

/**
 * A note with extracted details such as form contact details.
 */
class NoteDetails(
  val uuid: String,
  val relationUuid: String? = null,
  val phone: String? = null,
  val email: String? = null,
  val name: String? = null,
  val contactUuid: String? = null,
  val contactName: String? = null,
  val suggestName: String? = null,

  // Thumbnail of the Relation/LocalCall.
  val thumbnail: String? = null,
  // Thumbnail of the associated Contact.
  val contactThumbnail: String? = null,

  val content: String,
  val updatedAt: Long,
  val createdAt: Long,
  val noteType: app.note.NoteType = app.note.NoteType.CONTACT,
)
