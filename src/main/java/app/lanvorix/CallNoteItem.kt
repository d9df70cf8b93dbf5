/*
 * Holds a note attached to a call, with its relation id and phone, and moves it across Android
 * Parcels. writeToParcel writes the fields in a fixed order, and CallNoteItemCreator reads them
 * back in that same order, so the two must change together.
 */
package app.lanvorix

import android.os.Parcel
import android.os.Parcelable

internal data class CallNoteItem(
  override val id: String,
  val relationId: String,
  val phone: String,
  override val content: String,
  override val updatedAt: Long,
  override val createdAt: Long,
  override val type: NoteType,
) : NoteItem, Parcelable {
  override fun describeContents() = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    with(out) {
      writeString(id)
      writeString(relationId)
      writeString(phone)
      writeString(content)
      writeLong(updatedAt)
      writeLong(createdAt)
      writeString(type.name)
    }
  }

  class CallNoteItemCreator : Parcelable.Creator<CallNoteItem> {
    /**
     * Any null string read fails its !! check, and a type name that is not in NoteType makes
     * valueOf throw.
     */
    override fun createFromParcel(parcel: Parcel) = CallNoteItem(
      id = parcel.readString()!!,
      relationId = parcel.readString()!!,
      phone = parcel.readString()!!,
      content = parcel.readString()!!,
      updatedAt = parcel.readLong(),
      createdAt = parcel.readLong(),
      type = NoteType.valueOf(parcel.readString()!!)
    )

    override fun newArray(size: Int) = arrayOfNulls<CallNoteItem?>(size)
  }

  companion object {
    @JvmField
    val CREATOR = CallNoteItemCreator()
  }
}
