/*
 * Holds the editor's logo and background image URIs as mutable properties and saves them to a
 * Parcel. hasAnyImage tells whether either image is set.
 */
package app.businesscard.editstate

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

class LogoViewState(logoUri: Uri? = null, backgroundUri: Uri? = null) : Parcelable {

    /**
     * These are var properties, so either image can be replaced or cleared in place.
     */
    var logoUri: Uri? = logoUri
    var backgroundUri: Uri? = backgroundUri

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LogoViewState) return false
        if (logoUri != other.logoUri) return false
        if (backgroundUri != other.backgroundUri) return false
        return true
    }

    fun hasAnyImage(): Boolean = logoUri != null || backgroundUri != null

    override fun hashCode(): Int {
        // A null URI hashes as 0, so all states with both images null share one hash.
        var result = logoUri?.hashCode() ?: 0
        result = 31 * result + (backgroundUri?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "LogoViewState(logoUri=$logoUri, backgroundUri=$backgroundUri)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // writeParcelable also accepts null, so an unset image round-trips as null.
        out.writeParcelable(logoUri, flags)
        out.writeParcelable(backgroundUri, flags)
    }

    class LogoViewStateCreator : Parcelable.Creator<LogoViewState> {
        override fun createFromParcel(`in`: Parcel): LogoViewState {
            return LogoViewState(
                logoUri = `in`.readParcelable(LogoViewState::class.java.classLoader),
                backgroundUri = `in`.readParcelable(LogoViewState::class.java.classLoader),
            )
        }

        override fun newArray(size: Int): Array<LogoViewState?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LogoViewState> = LogoViewStateCreator()
    }
}
