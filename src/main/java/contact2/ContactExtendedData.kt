/*
 * Holds a contact's phones, emails, URLs, addresses and events and carries them through an Android
 * Parcel. Each nested item type writes its fields in a fixed order, and its Creator reads them
 * back in that same order, so the two sides of every type must change together. The container
 * writes each list as a count followed by that many items. Its Creator rebuilds each list by
 * reading the count and calling the item Creator that many times. PhoneWithWhatsApp and
 * CustomFieldItem nest other parcelables by writing them inline, with no count or marker between
 * the parts.
 */
package contact2

import android.os.Parcel
import android.os.Parcelable
import app.customfield.model.CustomField
import app.customfield.model.CustomFieldValue
import contacttype.AddressType
import contacttype.EventType
import contacttype.ContactPhoneType

data class ContactExtendedData(
    val phones: List<Phone>,
    val emails: List<Email>,
    val urls: List<Url>,
    val address: List<Address>,
    val events: List<Event>
) : Parcelable {
    /**
     * Common supertype for the nested item classes; it declares no members, so it only groups them
     * under one type.
     */
    open class ContactItem

    data class Phone(
        val type: ContactPhoneType,
        val phone: String,
        val normalizedPhoneNumber: String,
        val isAddressBookNumber: Boolean = false
    ) : ContactItem(), Parcelable {
        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            // The enum is stored by its constant name and rebuilt with valueOf. Renaming a
            // ContactPhoneType constant therefore makes parcels written under the old name throw
            // when read.
            out.writeString(type.name)
            out.writeString(phone)
            out.writeString(normalizedPhoneNumber)
            // The flag travels as 1 or 0, and the Creator treats any nonzero int as true.
            out.writeInt(if (isAddressBookNumber) 1 else 0)
        }
        companion object {
            @Suppress("unused")
            @JvmField val CREATOR = PhoneCreator()
        }
        class PhoneCreator : Parcelable.Creator<Phone> {
            override fun createFromParcel(parcel: Parcel): Phone {
                // Reads in the same order writeToParcel wrote: type name, phone, normalized
                // number, flag. The non-null assertions throw if a string slot holds null.
                return Phone(
                    ContactPhoneType.valueOf(parcel.readString()!!),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0
                )
            }
            override fun newArray(size: Int) = arrayOfNulls<Phone>(size)
        }
    }

    data class PhoneWithWhatsApp(
        val phone: Phone,
        val whatsAppInstalled: Boolean
    ) : ContactItem(), Parcelable {
        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            // The inner phone is written inline with no length or marker. The reader must
            // therefore call Phone's Creator first to consume exactly those fields, and only then
            // read the flag int.
            phone.writeToParcel(out, flags)
            out.writeInt(if (whatsAppInstalled) 1 else 0)
        }
        companion object {
            @Suppress("unused")
            @JvmField val CREATOR = PhoneWithWhatsAppCreator()
        }
        class PhoneWithWhatsAppCreator : Parcelable.Creator<PhoneWithWhatsApp> {
            override fun createFromParcel(parcel: Parcel): PhoneWithWhatsApp {
                return PhoneWithWhatsApp(
                    Phone.CREATOR.createFromParcel(parcel),
                    parcel.readInt() != 0
                )
            }
            override fun newArray(size: Int) = arrayOfNulls<PhoneWithWhatsApp>(size)
        }
    }

    data class Email(
        val address: String
    ) : ContactItem(), Parcelable {
        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(address)
        }
        companion object {
            @Suppress("unused")
            @JvmField val CREATOR = EmailCreator()
        }
        class EmailCreator : Parcelable.Creator<Email> {
            override fun createFromParcel(parcel: Parcel): Email {
                return Email(
                    parcel.readString()!!
                )
            }
            override fun newArray(size: Int) = arrayOfNulls<Email>(size)
        }
    }

    data class Url(
        val url: String
    ) : ContactItem(), Parcelable {
        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(url)
        }
        companion object {
            @Suppress("unused")
            @JvmField val CREATOR = UrlCreator()
        }
        class UrlCreator : Parcelable.Creator<Url> {
            override fun createFromParcel(parcel: Parcel): Url {
                return Url(
                    parcel.readString()!!
                )
            }
            override fun newArray(size: Int) = arrayOfNulls<Url>(size)
        }
    }

    data class Address(
        val type: AddressType,
        val address: String
    ) : ContactItem(), Parcelable {
        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            // As with Phone, the type is stored by constant name, so AddressType constants must
            // keep their names for older parcels to read back.
            out.writeString(type.name)
            out.writeString(address)
        }
        companion object {
            @Suppress("unused")
            @JvmField val CREATOR = AddressCreator()
        }
        class AddressCreator : Parcelable.Creator<Address> {
            override fun createFromParcel(parcel: Parcel): Address {
                return Address (
                    AddressType.valueOf(parcel.readString()!!),
                    parcel.readString()!!
                )
            }
            override fun newArray(size: Int) = arrayOfNulls<Address>(size)
        }
    }

    data class Event(
        val type: EventType,
        val day: Int,
        val month: Int,
        val year: Int
    ) : ContactItem(), Parcelable {
        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            // Unlike ContactPhoneType and AddressType, this type goes through writeParcelable, which
            // also records its class name. Reading it needs a class loader that can find that
            // class.
            out.writeParcelable(type, flags)
            out.writeInt(day)
            out.writeInt(month)
            out.writeInt(year)
        }
        companion object {
            @Suppress("unused")
            @JvmField val CREATOR = EventCreator()
        }
        class EventCreator : Parcelable.Creator<Event> {
            override fun createFromParcel(parcel: Parcel): Event {
                // After the type, the three ints come back in day, month, year order, matching the
                // writes.
                return Event(
                    parcel.readParcelable(Event::class.java.classLoader)!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt()
                )
            }
            override fun newArray(size: Int) = arrayOfNulls<Event>(size)
        }
    }

    data class CustomFieldItem(
        val customField: CustomField,
        val customFieldValue: CustomFieldValue
    ) : ContactItem(), Parcelable {
        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            // Both parts are written back to back. CustomField's Creator must consume exactly what
            // its writeToParcel produced, or CustomFieldValue's Creator will start reading at the
            // wrong place.
            customField.writeToParcel(out, flags)
            customFieldValue.writeToParcel(out, flags)
        }
        companion object {
            @Suppress("unused")
            @JvmField val CREATOR = CustomFieldItemCreator()
        }
        class CustomFieldItemCreator : Parcelable.Creator<CustomFieldItem> {
            override fun createFromParcel(parcel: Parcel): CustomFieldItem {
                return CustomFieldItem(
                    CustomField.CREATOR.createFromParcel(parcel),
                    CustomFieldValue.CREATOR.createFromParcel(parcel)
                )
            }
            override fun newArray(size: Int) = arrayOfNulls<CustomFieldItem>(size)
        }
    }

    override fun describeContents() = 0

    /**
     * Writes the five lists in a fixed order, each as its size followed by its items. For example,
     * two phones and no emails give 2, phone, phone, 0, and then the URL count. The Creator reads
     * in this same order, so reordering or adding a list here needs the same change there.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(phones.size)
        for (phone in phones) {
            phone.writeToParcel(out, flags)
        }
        out.writeInt(emails.size)
        for (email in emails) {
            email.writeToParcel(out, flags)
        }
        out.writeInt(urls.size)
        for (url in urls) {
            url.writeToParcel(out, flags)
        }
        out.writeInt(address.size)
        for (item in address) {
            item.writeToParcel(out, flags)
        }
        out.writeInt(events.size)
        for (event in events) {
            event.writeToParcel(out, flags)
        }
    }

    companion object {
        @Suppress("unused")
        @JvmField val CREATOR = ContactExtendedDataCreator()
        /**
         * Gives a value with every list empty. Parcelled, it writes five zero counts and reads
         * back as five empty lists.
         */
        fun empty(): ContactExtendedData {
            return ContactExtendedData(
                emptyList(),
                emptyList(),
                emptyList(),
                emptyList(),
                emptyList()
            )
        }
    }
    class ContactExtendedDataCreator : Parcelable.Creator<ContactExtendedData> {
        override fun createFromParcel(parcel: Parcel): ContactExtendedData {
            return ContactExtendedData(
                (0 until parcel.readInt()).mapTo(mutableListOf()) {
                    Phone.CREATOR.createFromParcel(parcel)
                },
                (0 until parcel.readInt()).mapTo(mutableListOf()) {
                    Email.CREATOR.createFromParcel(parcel)
                },
                (0 until parcel.readInt()).mapTo(mutableListOf()) {
                    Url.CREATOR.createFromParcel(parcel)
                },
                (0 until parcel.readInt()).mapTo(mutableListOf()) {
                    Address.CREATOR.createFromParcel(parcel)
                },
                (0 until parcel.readInt()).mapTo(mutableListOf()) {
                    Event.CREATOR.createFromParcel(parcel)
                }
            )
        }
        override fun newArray(size: Int) = arrayOfNulls<ContactExtendedData>(size)
    }
}
