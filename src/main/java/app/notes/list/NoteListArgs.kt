/*
 * Screen arguments for the note list, parcelled by hand. writeToParcel and createFromParcel must
 * read and write fields in the same order. The mode defaults to NOTE_LIST.
 */
package app.notes.list

import android.os.Parcel
import android.os.Parcelable

data class NoteListArgs(
    val callUuid: String,
    val contactUuid: String,
    val contactWorkspaceId: String?,
    val phone: String,
    val mode: NoteListMode = NoteListMode.NOTE_LIST,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here is the read order in createFromParcel; reordering either side shifts
     * every field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(callUuid)
        dest.writeString(contactUuid)
        dest.writeString(contactWorkspaceId)
        dest.writeString(phone)
        // The enum is stored by name and restored with valueOf, so renaming a constant breaks
        // parcels already written.
        dest.writeString(mode.name)
    }

    companion object CREATOR : Parcelable.Creator<NoteListArgs> {
        override fun createFromParcel(parcel: Parcel): NoteListArgs {
            return NoteListArgs(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                NoteListMode.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<NoteListArgs?> {
            return arrayOfNulls(size)
        }
    }
}
