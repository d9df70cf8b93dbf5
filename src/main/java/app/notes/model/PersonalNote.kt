/*
 * Standalone note with an optional pending action, made parcelable so it can be passed between
 * Android components. The fields are written and read back in the same order. The constructor
 * accepts a null pending action but throws on any other missing string.
 */
package app.notes.model

import android.os.Parcel
import android.os.Parcelable

data class PersonalNote(
    override val uuid: String,
    override val content: String,
    override val createdAt: Long,
    override val updatedAt: Long,
    val pendingAction: String?
) : Note, Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readLong(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uuid)
        parcel.writeString(content)
        parcel.writeLong(createdAt)
        parcel.writeLong(updatedAt)
        // writeString accepts null, and the constructor's plain readString hands it back as null.
        parcel.writeString(pendingAction)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PersonalNote> {
        override fun createFromParcel(parcel: Parcel): PersonalNote {
            return PersonalNote(parcel)
        }

        override fun newArray(size: Int): Array<PersonalNote?> {
            return arrayOfNulls(size)
        }
    }
}
