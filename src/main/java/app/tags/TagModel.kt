/*
 * A plain tag value usable as a Tag, Serializable and Parcelable. The parcel layout is name,
 * color, a 0/1 presence flag plus an optional long for updatedAt, then uuid, and the Parcel
 * constructor reads in that same order.
 */
package app.tags

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class TagModel(
    val name: String,
    override val color: String,
    val updatedAt: Long? = null,
    override val uuid: String? = null
) : Tag, Serializable, Parcelable {
    override val title: String = name

    /**
     * A flag of 0 restores updatedAt as null, and any other value reads the following long.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(color)
        // presence flag followed by the value
        if (updatedAt == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(updatedAt)
        }
        parcel.writeString(uuid)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Overridden so the printed form says Tag rather than TagModel.
     */
    override fun toString(): String {
        return "Tag(name=$name, color=$color, updatedAt=$updatedAt, uuid=$uuid)"
    }

    companion object CREATOR : Parcelable.Creator<TagModel> {
        override fun createFromParcel(parcel: Parcel): TagModel {
            return TagModel(parcel)
        }

        override fun newArray(size: Int): Array<TagModel?> {
            return arrayOfNulls(size)
        }
    }
}
