/*
 * A tag display item for list adapters that can be passed between components in a Parcel. The
 * Parcel constructor reads fields in the order writeToParcel writes them, and CREATOR also has
 * factories for text and custom-layout items.
 */
package app.tags

import adapter.diff.Identifiable
import android.os.Parcel
import android.os.Parcelable

data class TagItem(val text: String, val type: TagType, val color: String = "#ffffff", val uuid: String? = null) : Identifiable, Parcelable {
    /**
     * The id is built from text and color only, so items that differ just in type or uuid share an
     * id, for example "work#ffffff".
     */
    override val id: String get() = text + color

    /**
     * The !! reads throw if text, type or color comes back null, while uuid may be null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readParcelable<TagType>(TagItem::class.java.classLoader)!!,
            parcel.readString()!!,
            parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeParcelable(type, flags)
        parcel.writeString(color)
        parcel.writeString(uuid)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TagItem> {

        fun ofText(text: String) : TagItem {
            return TagItem(text, TagType.TextType)
        }

        fun ofCustom(text: String, layoutId: Int) : TagItem {
            return TagItem(text, TagType.CustomAction(layoutId))
        }

        override fun createFromParcel(parcel: Parcel): TagItem {
            return TagItem(parcel)
        }

        override fun newArray(size: Int): Array<TagItem?> {
            return arrayOfNulls(size)
        }
    }
}
