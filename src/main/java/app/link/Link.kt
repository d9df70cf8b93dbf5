/*
 * Models a link as a sealed, parcelable hierarchy with two URL-carrying variants and two data-less
 * singletons, `Empty` and `Missing`. Each URL variant writes its fields in a fixed order, and its
 * `CREATOR` reads them back in that same order. `Empty` and `Missing` write a single placeholder
 * int and return their shared instance on read. Because of this, identity comparison still holds
 * after unparcelling. `linkUrl` gives callers the URL without branching on the subtype.
 */
package app.link

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorInt

sealed class Link : Parcelable {

    /**
     * The `when` must stay exhaustive over the four subclasses, so adding a subclass requires a
     * new branch here.
     */
    val linkUrl: String?
        get() = when (this) {
            is Url -> url
            is UrlWithBorder -> url
            is Empty -> null
            is Missing -> null
        }

    class Url(val url: String, val name: String) : Link() {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Url> = UrlCreator()
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Url) return false
            if (url != other.url) return false
            return name == other.name
        }

        /**
         * Combines the same two fields that `equals` compares, with multiplier 31, so equal links
         * hash alike.
         */
        override fun hashCode(): Int {
            return url.hashCode() * 31 + name.hashCode()
        }

        override fun toString(): String {
            return "Url(url=$url, name=$name)"
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The field order must match `UrlCreator.createFromParcel`, which reads `url` first and
         * then `name`.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(url)
            out.writeString(name)
        }

        class UrlCreator : Parcelable.Creator<Url> {
            override fun createFromParcel(parcel: Parcel): Url {
                // `readString()` returns null for a null entry, and `!!` then throws a
                // `NullPointerException`.
                return Url(parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Url?> {
                return arrayOfNulls(size)
            }
        }

    }

    class UrlWithBorder(val url: String, val name: String, @ColorInt val borderColor: Int) : Link() {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<UrlWithBorder> = UrlWithBorderCreator()
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UrlWithBorder) return false
            if (url != other.url) return false
            if (name != other.name) return false
            return borderColor == other.borderColor
        }

        override fun hashCode(): Int {
            // The colour int is added unhashed. For example, with `url` hash 1 and `name` hash 2,
            // the result is (1*31+2)*31 + borderColor = 1023 + borderColor.
            return (url.hashCode() * 31 + name.hashCode()) * 31 + borderColor
        }

        override fun toString(): String {
            return "UrlWithBorder(url=$url, name=$name, borderColor=$borderColor)"
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(url)
            out.writeString(name)
            out.writeInt(borderColor)
        }

        class UrlWithBorderCreator : Parcelable.Creator<UrlWithBorder> {
            override fun createFromParcel(parcel: Parcel): UrlWithBorder {
                // Reads `url`, then `name`, then the colour, mirroring the write order in
                // `writeToParcel`.
                return UrlWithBorder(parcel.readString()!!, parcel.readString()!!, parcel.readInt())
            }

            override fun newArray(size: Int): Array<UrlWithBorder?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * The private constructor makes `EMPTY` the only instance, and `equals` is not overridden, so
     * equality here is identity.
     */
    class Empty private constructor() : Link() {

        companion object {

            @JvmField
            val EMPTY = Empty()

            @JvmField
            val CREATOR: Parcelable.Creator<Empty> = EmptyCreator()

        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            // The placeholder int is read and discarded in `createFromParcel`, which keeps the
            // parcel position aligned for whatever follows.
            out.writeInt(1)
        }

        class EmptyCreator : Parcelable.Creator<Empty> {
            override fun createFromParcel(parcel: Parcel): Empty {
                parcel.readInt()
                return EMPTY
            }

            override fun newArray(size: Int): Array<Empty?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * Mirrors `Empty` as a separate singleton type, so callers can tell the two cases apart even
     * though both give a null `linkUrl`.
     */
    class Missing private constructor() : Link() {

        companion object {
            @JvmField
            val MISSING = Missing()

            @JvmField
            val CREATOR: Parcelable.Creator<Missing> = MissingCreator()
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        class MissingCreator : Parcelable.Creator<Missing> {
            override fun createFromParcel(parcel: Parcel): Missing {
                parcel.readInt()
                return MISSING
            }

            override fun newArray(size: Int): Array<Missing?> {
                return arrayOfNulls(size)
            }
        }

    }

}
