/*
 * Holds a note tied to a contact through relationId and flattens it into an Android Parcel.
 * ContactNoteItemCreator rebuilds it by reading strings and longs in exactly the order
 * writeToParcel wrote them.
 */
package app.lanvorix

import android.os.Parcel
import android.os.Parcelable

data class ContactNoteItem(
  override val id: String,
  val relationId: String,
  override val content: String,
  override val updatedAt: Long,
  override val createdAt: Long,
  override val type: NoteType = NoteType.CONTACT,
) : Parcelable, NoteItem {
  override fun describeContents(): Int = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    with(out) {
      writeString(id)
      writeString(relationId)
      writeString(content)
      writeLong(updatedAt)
      writeLong(createdAt)
      writeString(type.name)
    }
  }

  class ContactNoteItemCreator : Parcelable.Creator<ContactNoteItem> {
    override fun createFromParcel(parcel: Parcel) = ContactNoteItem(
      id = parcel.readString()!!,
      relationId = parcel.readString()!!,
      content = parcel.readString()!!,
      updatedAt = parcel.readLong(),
      createdAt = parcel.readLong(),
      type = NoteType.valueOf(parcel.readString()!!)
    )

    override fun newArray(size: Int) = arrayOfNulls<ContactNoteItem?>(size)
  }

  companion object {
    @JvmField
    val CREATOR = ContactNoteItemCreator()
  }
}
