/*
 * Wraps a tag's stored fields together with a selection flag and makes the whole value an Android
 * Parcelable. writeToParcel writes the nine fields in a fixed order, and the creator reads them
 * back in that same order, so both lists must change together.
 */
package contacts3

import android.os.Parcel
import android.os.Parcelable
import app.tags.SortOrder
import app.tags.TagEntity

data class SelectedCollabTag(
  override val uuid: String,
  override val title: String,
  override val color: String,
  override val autoSave: Boolean,
  override val sortType: SortOrder,
  override val nextUuid: String?,
  override val createdAt: Long,
  override val updatedAt: Long,
  val isSelected: Boolean,
) : TagEntity, Parcelable {

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(
    out: Parcel,
    flags: Int
  ) {
    out.writeString(uuid)
    out.writeString(title)
    out.writeString(color)
    out.writeInt(if (autoSave) 1 else 0)
    // Stored by enum name; valueOf on read throws if the name no longer matches a SortOrder
    // constant.
    out.writeString(sortType.name)
    // May be null; it is the only field read back without !!.
    out.writeString(nextUuid)
    out.writeLong(createdAt)
    out.writeLong(updatedAt)
    out.writeInt(if (isSelected) 1 else 0)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<SelectedCollabTag> = SelectedCollabTagCreator()
  }

  class SelectedCollabTagCreator : Parcelable.Creator<SelectedCollabTag> {
    override fun createFromParcel(parcel: Parcel): SelectedCollabTag {
      return SelectedCollabTag(
        uuid = parcel.readString()!!,
        title = parcel.readString()!!,
        color = parcel.readString()!!,
        autoSave = parcel.readInt() != 0,
        sortType = SortOrder.valueOf(parcel.readString()!!),
        nextUuid = parcel.readString(),
        createdAt = parcel.readLong(),
        updatedAt = parcel.readLong(),
        isSelected = parcel.readInt() != 0,
      )
    }

    override fun newArray(size: Int): Array<SelectedCollabTag?> = arrayOfNulls(size)
  }

}
