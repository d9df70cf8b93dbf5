/*
 * Parcelable link with an optional type label. The url and type are written in that order and read
 * back the same way.
 */
package app.businesscard2

import android.os.Parcel
import android.os.Parcelable

data class SocialNetwork(
        val url: String,
        val type: String?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeString(type)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SocialNetwork> = object : Parcelable.Creator<SocialNetwork> {

            override fun createFromParcel(source: Parcel): SocialNetwork {
                // The url is asserted non-null on read, while the type stays nullable.
                return SocialNetwork(source.readString()!!, source.readString())
            }

            override fun newArray(size: Int): Array<SocialNetwork?> {
                return arrayOfNulls(size)
            }
        }
    }
}
