/*
 * Holds the email, display name, server auth code and ID token of a Google account, each of which
 * may be null. It lets them travel in a Parcel. writeToParcel and createFromParcel read and write
 * by position, so both must keep the same field order.
 */
package app.account2

import android.os.Parcel
import android.os.Parcelable

data class GoogleAccountInfo(val email: String?, val displayName: String?, val serverAuthCode: String?, val idToken: String?) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(email)
        out.writeString(displayName)
        out.writeString(serverAuthCode)
        out.writeString(idToken)
    }

    class GoogleAccountInfoCreator : Parcelable.Creator<GoogleAccountInfo> {

        override fun createFromParcel(parcel: Parcel): GoogleAccountInfo = GoogleAccountInfo(
                email = parcel.readString(),
                displayName = parcel.readString(),
                serverAuthCode = parcel.readString(),
                idToken = parcel.readString(),
        )

        override fun newArray(size: Int): Array<out GoogleAccountInfo?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GoogleAccountInfo> = GoogleAccountInfoCreator()
    }

}
