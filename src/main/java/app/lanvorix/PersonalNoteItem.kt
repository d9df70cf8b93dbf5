/*
 * Holds a note with no relation or phone and moves it through Android Parcels. writeToParcel and
 * PersonalNoteItemCreator must keep the same field order, since the reader takes values by
 * position.
 */
package app.lanvorix

import android.os.Parcel
import android.os.Parcelable

data class PersonalNoteItem(
  override val id: String,
  override val content: String,
  override val updatedAt: Long,
  override val createdAt: Long,
  override val type: NoteType = NoteType.PERSONAL,
) : Parcelable, NoteItem {
  override fun describeContents(): Int = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    with(out) {
      writeString(id)
      writeString(content)
      writeLong(updatedAt)
      writeLong(createdAt)
      // The type is written even though it defaults to PERSONAL, because createFromParcel restores
      // it from the parcel rather than from the default.
      writeString(type.name)
    }
  }

  class PersonalNoteItemCreator : Parcelable.Creator<PersonalNoteItem> {
    override fun createFromParcel(parcel: Parcel) = PersonalNoteItem(
      id = parcel.readString()!!,
      content = parcel.readString()!!,
      updatedAt = parcel.readLong(),
      createdAt = parcel.readLong(),
      type = NoteType.valueOf(parcel.readString()!!)
    )

    override fun newArray(size: Int) = arrayOfNulls<PersonalNoteItem?>(size)
  }

  companion object {
    @JvmField
    val CREATOR = PersonalNoteItemCreator()
  }
}
