/*
 * Immutable note tied to a call and its phone number, made parcelable so it can travel in intents
 * and bundles. The parcel constructor reads the fields in exactly the order writeToParcel writes
 * them, and CREATOR is what Android uses to rebuild instances.
 */
package app.notes.model

import android.os.Parcel
import android.os.Parcelable

data class CallNote(
    override val uuid: String,
    val callUuid: String,
    val phoneNumber: String,
    override val content: String,
    override val createdAt: Long,
    override val updatedAt: Long
) : Note, Parcelable {
    /**
     * A null string here throws, so every string field must be written non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uuid)
        parcel.writeString(callUuid)
        parcel.writeString(phoneNumber)
        parcel.writeString(content)
        parcel.writeLong(createdAt)
        parcel.writeLong(updatedAt)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CallNote> {
        override fun createFromParcel(parcel: Parcel): CallNote {
            return CallNote(parcel)
        }

        override fun newArray(size: Int): Array<CallNote?> {
            return arrayOfNulls(size)
        }
    }
}
