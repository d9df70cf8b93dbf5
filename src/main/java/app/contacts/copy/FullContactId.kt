/*
 * Parcelable pair of a contact uuid and an optional workspace id. createFromParcel reads the two
 * strings in the order writeToParcel writes them, and a null uuid read back fails the non-null
 * assertion.
 */
package app.contacts.copy

import android.os.Parcel
import android.os.Parcelable

data class FullContactId(val contactUuid: String, val workspaceId: String? = null) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(contactUuid)
            writeString(workspaceId)
        }
    }

    class Creator : Parcelable.Creator<FullContactId> {
        override fun createFromParcel(parcel: Parcel): FullContactId =
            with(parcel) {
                FullContactId(readString()!!, readString())
            }


        override fun newArray(size: Int): Array<FullContactId?> = arrayOfNulls(size)
    }

    companion object {

        /**
         * JvmField exposes CREATOR as a static field, which Android reads to rebuild parcels.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<FullContactId> = Creator()
    }
}
