/*
 * Parcelable arguments for the contact task list, written and read field by field in a fixed
 * order.
 */
package calls.tasklist.di

import android.os.Parcel
import android.os.Parcelable

data class ContactTaskListArgs(
    val callUuid: String,
    val contactUuid: String,
    val phone: String,
    val mode: ContactTaskListMode = ContactTaskListMode.TASK_LIST
) : Parcelable {

    override fun describeContents() = 0

    /**
     * The mode is written by its enum name. createFromParcel reads the four strings back in this
     * same order, so both sides must change together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(callUuid)
        out.writeString(contactUuid)
        out.writeString(phone)
        out.writeString(mode.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContactTaskListArgs> = ArgsCreator()
    }

    class ArgsCreator : Parcelable.Creator<ContactTaskListArgs> {
        /**
         * Throws if any string read is null, or if the stored name matches no ContactTaskListMode
         * constant.
         */
        override fun createFromParcel(parcel: Parcel) = ContactTaskListArgs(
            parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, ContactTaskListMode.valueOf(parcel.readString()!!)
        )
        override fun newArray(size: Int) = arrayOfNulls<ContactTaskListArgs>(size)
    }
}
