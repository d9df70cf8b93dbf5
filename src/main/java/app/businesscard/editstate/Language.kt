/*
 * Holds a language code with its display name and carries it across Parcel boundaries through a
 * hand-written Creator.
 */
package app.businesscard.editstate

import android.os.Parcel
import android.os.Parcelable

class Language(private val code: String, val displayName: String) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Both fields take part in equality, so two languages with the same code but different display
     * names are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Language) return false
        if (code != other.code) return false
        if (displayName != other.displayName) return false
        return true
    }

    override fun hashCode(): Int {
        var result = code.hashCode()
        result = 31 * result + displayName.hashCode()
        return result
    }

    override fun toString(): String {
        return "Language(code=$code, displayName=$displayName)"
    }

    /**
     * Writes code then displayName, and createFromParcel must read them in that same order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(code)
        out.writeString(displayName)
    }

    class LanguageCreator : Parcelable.Creator<Language> {
        /**
         * The non-null assertions throw if either string read from the parcel is null.
         */
        override fun createFromParcel(`in`: Parcel): Language {
            return Language(
                code = `in`.readString()!!,
                displayName = `in`.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<Language?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Language> = LanguageCreator()
    }
}
