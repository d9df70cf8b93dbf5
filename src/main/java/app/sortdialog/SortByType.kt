/*
 * Models the four sort options of a sort dialog as a sealed hierarchy whose members each carry a
 * display title, a selected flag and an integer type code. Every subclass can be sent through a
 * Parcel and can produce a copy with a changed selection through the Selectable contract. Writing
 * and reading use the same fixed field sequence of title, flag and type, so the two sides must
 * change together.
 */
package app.sortdialog

import android.os.Parcel
import android.os.Parcelable
import calls.common.Selectable

/**
 * The base type property is open so each subclass can override it with its constructor parameter;
 * that parameter defaults to the matching constant, but a caller or a parcel can supply any value.
 */
sealed class SortByType(open val type: Int) : Parcelable, Selectable {
    data class Alphabetical(
        override val title: String,
        override val isSelected: Boolean = false,
        override val type: Int = TYPE_ALPHABETICAL,
    ) : SortByType(type), Parcelable {

        /**
         * Writes the title, then the selection as 1 or 0, then the type; createFromParcel reads
         * them back in exactly this order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(title)
            parcel.writeInt(if (isSelected) 1 else 0)
            parcel.writeInt(type)
        }

        override fun describeContents(): Int = 0

        /**
         * Returns a new instance with only the flag changed, leaving title and type as they were.
         */
        override fun withSelected(value: Boolean): Selectable = copy(isSelected = value)

        companion object CREATOR : Parcelable.Creator<Alphabetical> {
            override fun createFromParcel(parcel: Parcel): Alphabetical {
                // Reads in write order; a null title throws from the non-null assertion, and any
                // nonzero flag value becomes true. The type comes from the parcel, not from the
                // default.
                return Alphabetical(
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readInt(),
                )
            }

            // Returns an array of the requested length with every slot null.
            override fun newArray(size: Int): Array<Alphabetical?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class LastContacted(
        override val title: String,
        override val isSelected: Boolean = false,
        override val type: Int = TYPE_LAST_CONTACTED,
    ) : SortByType(type), Parcelable {

        /**
         * Same parcel layout as Alphabetical: title, flag, type.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(title)
            parcel.writeInt(if (isSelected) 1 else 0)
            parcel.writeInt(type)
        }

        override fun describeContents(): Int = 0

        override fun withSelected(value: Boolean): Selectable = copy(isSelected = value)

        companion object CREATOR : Parcelable.Creator<LastContacted> {
            override fun createFromParcel(parcel: Parcel): LastContacted {
                return LastContacted(
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readInt(),
                )
            }

            override fun newArray(size: Int): Array<LastContacted?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class DateAdded(
        override val title: String,
        override val isSelected: Boolean = false,
        override val type: Int = TYPE_DATE_ADDED,
    ) : SortByType(type), Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(title)
            parcel.writeInt(if (isSelected) 1 else 0)
            parcel.writeInt(type)
        }

        override fun describeContents(): Int = 0

        override fun withSelected(value: Boolean): Selectable = copy(isSelected = value)

        companion object CREATOR : Parcelable.Creator<DateAdded> {
            override fun createFromParcel(parcel: Parcel): DateAdded {
                return DateAdded(
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readInt(),
                )
            }

            override fun newArray(size: Int): Array<DateAdded?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Custom(
        override val title: String,
        override val isSelected: Boolean = false,
        override val type: Int = TYPE_CUSTOM,
    ) : SortByType(type), Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(title)
            parcel.writeInt(if (isSelected) 1 else 0)
            parcel.writeInt(type)
        }

        override fun describeContents(): Int = 0

        override fun withSelected(value: Boolean): Selectable = copy(isSelected = value)

        companion object CREATOR : Parcelable.Creator<Custom> {
            override fun createFromParcel(parcel: Parcel): Custom {
                return Custom(
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readInt(),
                )
            }

            override fun newArray(size: Int): Array<Custom?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object {
        const val TYPE_ALPHABETICAL = 0
        const val TYPE_LAST_CONTACTED = 1
        const val TYPE_DATE_ADDED = 2
        /**
         * Custom uses -1, apart from the consecutive codes 0 to 2 of the other options.
         */
        const val TYPE_CUSTOM = -1
    }
}
