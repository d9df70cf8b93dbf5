/*
 * Defines the kinds of entries that can be edited as one sealed family of Parcelable values, so
 * any entry can travel through a Parcel and be rebuilt on the other side. Each concrete item
 * writes its fields in a fixed order in writeToParcel, and its CREATOR reads them back in that
 * same order, so the two must always change together. The abstract bases group items by shape:
 * StringValue and TextValue carry an optional read-only string, ValueHolder makes that string
 * mutable, and TypedTextValue adds a chosen type plus the list of allowed choices. Confirm and
 * Skip carry no data and come back as the same singleton.
 */
package ai.sync.calls.businesscard.feature.edit

import ai.sync.calls.businesscard.data.PhoneType
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

/**
 * Being sealed, every subtype lives in this file, so a when over EditItem can be exhaustive
 * without an else branch.
 */
sealed class EditItem : Parcelable {
    abstract class StringValue(open val value: String?) : EditItem()
    /**
     * The type passed here is kept in a private base field, so subclasses declare their own type
     * property to expose it, and types is the list of choices offered for that value.
     */
    abstract class TypedTextValue<T>(override val value: String?, private val type: T, val types: List<T>) : TextValue(value)

    abstract class TextValue(open val value: String?) : EditItem()
    /**
     * Overrides value as a var, so subclasses can replace their text in place instead of being
     * copied.
     */
    abstract class ValueHolder(override var value: String?) : TextValue(value)

    data class BusinessName(override val value: String? = null) : StringValue(value) {

        /**
         * Zero means no special objects such as file descriptors are written; every item in this
         * file returns the same.
         */
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(this.value)
        }

        /**
         * A companion object named CREATOR becomes the static CREATOR field that the Parcelable
         * machinery looks up on the class.
         */
        companion object CREATOR : Parcelable.Creator<BusinessName> {

            override fun createFromParcel(parcel: Parcel): BusinessName {
                return BusinessName(parcel.readString())
            }

            override fun newArray(size: Int): Array<BusinessName?> = arrayOfNulls(size)
        }
    }

    data class FullName(override val value: String? = null) : StringValue(value) {

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(this.value)
        }

        companion object CREATOR : Parcelable.Creator<FullName> {

            override fun createFromParcel(parcel: Parcel): FullName {
                return FullName(parcel.readString())
            }

            override fun newArray(size: Int): Array<FullName?> = arrayOfNulls(size)
        }
    }

    data class JobTitle(override val value: String? = null) : StringValue(value) {

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(this.value)
        }

        companion object CREATOR : Parcelable.Creator<JobTitle> {

            override fun createFromParcel(parcel: Parcel): JobTitle {
                return JobTitle(parcel.readString())
            }

            override fun newArray(size: Int): Array<JobTitle?> = arrayOfNulls(size)
        }
    }

    data class PersonCardUrl(override val value: String? = null, val isAvailable: Boolean? = null) : StringValue(value) {

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(this.value)
            // A nullable Boolean takes two ints: a presence flag, then the value only if present.
            // For example, false writes 1 then 0, while null writes just 0.
            out.writeInt(if (this.isAvailable != null) 1 else 0)
            isAvailable?.let { out.writeInt(if (it) 1 else 0) }
        }

        companion object CREATOR : Parcelable.Creator<PersonCardUrl> {

            override fun createFromParcel(parcel: Parcel): PersonCardUrl {
                // Arguments are evaluated left to right, so the string is read first, then the
                // flag; a flag of 0 gives null and skips the second read, which matches the
                // writer.
                return PersonCardUrl(parcel.readString(), if (parcel.readInt() == 0) null else parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<PersonCardUrl?> = arrayOfNulls(size)
        }
    }

    data class Email(override val value: String? = null) : TextValue(value) {

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(this.value)
        }

        companion object CREATOR : Parcelable.Creator<Email> {

            override fun createFromParcel(parcel: Parcel): Email {
                return Email(parcel.readString())
            }

            override fun newArray(size: Int): Array<Email?> = arrayOfNulls(size)
        }
    }

    data class Address(override val value: String? = null) : TextValue(value) {

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(this.value)
        }

        companion object CREATOR : Parcelable.Creator<Address> {

            override fun createFromParcel(parcel: Parcel): Address {
                return Address(parcel.readString())
            }

            override fun newArray(size: Int): Array<Address?> = arrayOfNulls(size)
        }
    }

    /**
     * Passes every PhoneType constant, in declaration order, as the allowed types, while the var
     * type here holds the current choice.
     */
    data class Phone(var type: PhoneType, override var value: String? = null) : TypedTextValue<PhoneType>(value, type, PhoneType.values().asList()) {

        fun isValueValid(): Boolean {
            // Valid only when the text is non-null, not blank and at most 20 characters. For
            // example, null and "   " both give false, and a 21-character number also gives false.
            return value?.let { it.length <= 20 && it.isNotBlank() } ?: false
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // The enum is stored by its constant name, so the name read back must match a current
            // PhoneType constant.
            out.writeString(this.type.name)
            out.writeString(this.value)
        }

        companion object CREATOR : Parcelable.Creator<Phone> {

            override fun createFromParcel(parcel: Parcel): Phone {
                // A missing string fails the !! check, and an unknown name makes valueOf throw, so
                // a bad parcel fails here instead of giving a Phone with no type.
                return Phone(PhoneType.valueOf(parcel.readString()!!), parcel.readString())
            }

            override fun newArray(size: Int): Array<Phone?> = arrayOfNulls(size)
        }
    }

    /**
     * Its value is mutable through ValueHolder, so the shown text can be edited without building a
     * new PersonUrl.
     */
    data class PersonUrl(override var value: String? = null) : ValueHolder(value) {

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(this.value)
        }

        companion object CREATOR : Parcelable.Creator<PersonUrl> {

            override fun createFromParcel(parcel: Parcel): PersonUrl {
                return PersonUrl(parcel.readString())
            }

            override fun newArray(size: Int): Array<PersonUrl?> = arrayOfNulls(size)
        }
    }

    data class SocialNetwork(override var value: String? = null) : ValueHolder(value) {

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(this.value)
        }

        companion object CREATOR : Parcelable.Creator<SocialNetwork> {

            override fun createFromParcel(parcel: Parcel): SocialNetwork {
                return SocialNetwork(parcel.readString())
            }

            override fun newArray(size: Int): Array<SocialNetwork?> = arrayOfNulls(size)
        }
    }

    data class OpeningHours(val displayTimeSlots: List<String>):EditItem() {
        override fun describeContents(): Int  = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // The list is written as a length followed by its strings, so an empty list
            // round-trips as an empty list.
            out.writeStringList(displayTimeSlots)
        }

        companion object CREATOR : Parcelable.Creator<OpeningHours> {

            override fun createFromParcel(parcel: Parcel): OpeningHours {
                // The writer always gets a non-null list, so the !! holds for parcels written by
                // writeToParcel above.
                return OpeningHours(parcel.createStringArrayList()!!)
            }

            override fun newArray(size: Int): Array<OpeningHours?> = arrayOfNulls(size)
        }
    }


    data class BusinessDescription(override val value: String? = null) : StringValue(value) {

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(this.value)
        }

        companion object CREATOR : Parcelable.Creator<BusinessDescription> {

            override fun createFromParcel(parcel: Parcel): BusinessDescription {
                return BusinessDescription(parcel.readString())
            }

            override fun newArray(size: Int): Array<BusinessDescription?> = arrayOfNulls(size)
        }
    }

    data class SmsMessage(override val value: String? = null) : TextValue(value) {

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(this.value)
        }

        companion object CREATOR : Parcelable.Creator<SmsMessage> {

            override fun createFromParcel(parcel: Parcel): SmsMessage {
                return SmsMessage(parcel.readString())
            }

            override fun newArray(size: Int): Array<SmsMessage?> = arrayOfNulls(size)
        }
    }
    data class ThemeColor(val color: Int, val colorName: String?):EditItem() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // The color int goes first and the optional name second, and createFromParcel reads
            // them in that order.
            out.writeInt(color)
            out.writeString(colorName)
        }

        companion object CREATOR : Parcelable.Creator<ThemeColor> {

            override fun createFromParcel(parcel: Parcel): ThemeColor {
                return ThemeColor(
                    parcel.readInt(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<ThemeColor?> = arrayOfNulls(size)
        }
    }

    data class Logo(val logoUri: Uri? = null, val backgroundImageUri: Uri? = null) : EditItem() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // A null Uri is written as a null marker, so either image can be absent and still come
            // back as null.
            out.writeParcelable(logoUri, flags)
            out.writeParcelable(backgroundImageUri, flags)
        }

        companion object CREATOR : Parcelable.Creator<Logo> {

            override fun createFromParcel(parcel: Parcel): Logo {
                // The two reads follow the write order: logo first, then background image.
                return Logo(
                    parcel.readParcelable(Logo::class.java.classLoader),
                    parcel.readParcelable(Logo::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<Logo?> = arrayOfNulls(size)
        }
    }

    /**
     * The language value is private, so outside code reads only displayName, yet equality and
     * parceling still include both fields.
     */
    data class Language(private val language: String? = null, val displayName: String? = null) : EditItem() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(language)
            out.writeString(displayName)
        }

        companion object CREATOR : Parcelable.Creator<Language> {

            override fun createFromParcel(parcel: Parcel): Language {
                return Language(
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Language?> = arrayOfNulls(size)
        }
    }

    /**
     * A singleton with no data: equality is identity, and restoring it returns the same object.
     */
    object Confirm : EditItem() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // A placeholder int is written so the object has some content, and createFromParcel
            // must read and discard it to keep the parcel position in step.
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Confirm> = object : Parcelable.Creator<Confirm> {

            override fun createFromParcel(parcel: Parcel): Confirm {
                parcel.readInt()
                return Confirm
            }

            override fun newArray(size: Int): Array<Confirm?> = arrayOfNulls(size)
        }
    }


    object Skip : EditItem() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // The same placeholder int as Confirm, and it is read back and discarded in
            // createFromParcel.
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Skip> = object : Parcelable.Creator<Skip> {

            override fun createFromParcel(parcel: Parcel): Skip {
                parcel.readInt()
                return Skip
            }

            override fun newArray(size: Int): Array<Skip?> = arrayOfNulls(size)
        }
    }

    data class ShowWhatsApp(val isShow: Boolean) : EditItem() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // The Boolean is stored as 1 or 0, and any nonzero int is read back as true.
            out.writeInt(if (isShow) 1 else 0)
        }

        companion object CREATOR : Parcelable.Creator<ShowWhatsApp> {

            override fun createFromParcel(parcel: Parcel): ShowWhatsApp {
                return ShowWhatsApp(parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<ShowWhatsApp?> = arrayOfNulls(size)
        }
    }
}
