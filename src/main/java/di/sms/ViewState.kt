/*
 * Stores the edited message as a Parcelable so it survives a saved-instance bundle.
 * ViewStateCreator reads back the single string that writeToParcel writes.
 */
package di.sms

import android.os.Parcel
import android.os.Parcelable

data class ViewState(

    var message: String? = null

) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(message)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ViewState> = ViewStateCreator()
    }

    class ViewStateCreator : Parcelable.Creator<ViewState> {

        override fun createFromParcel(parcel: Parcel): ViewState {
            return ViewState(
                message = parcel.readString()
            )
        }

        /**
         * The array entries start as null and are filled by the caller.
         */
        override fun newArray(size: Int): Array<ViewState?> {
            return arrayOfNulls(size)
        }
    }
}
