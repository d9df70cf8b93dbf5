/*
 * Holds the data of an immutable business card that can be sent through an Android Parcel.
 * writeToParcel and BusinessCardCreator.createFromParcel walk the fields in exactly the same
 * order, with the same flag and count prefixes, so any field added, removed or reordered must
 * change both at once. CREATOR publishes the creator where the Parcelable machinery looks for it.
 */
package app.businesscard2

import ai.sync.calls.businesscard.data.DayOfWeek
import ai.sync.calls.businesscard.data.Mode
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import app.schedule.model.OpeningHours
import app.location.Address

data class BusinessCard(
    val uuid: String,
    val workspaceId: String,
    val token: String?,
    val mode: Mode,
    val logoUri: Uri?,
    val backgroundUri: Uri?,
    val slug: String,
    val fullName: String?,
    val businessName: String?,
    val jobTitle: String?,
    val businessDescription: String?,
    val address: Address?,
    val openingHours: Map<DayOfWeek, List<OpeningHours>>?,
    val phones: List<Phone>?,
    val email: String?,
    val websites: List<String>?,
    val socialNetworks: List<SocialNetwork>?,
    val smsMessage: String?,
    val language: String?,
    val themeColor: Int?,
    val createdAt: Long,
    val updatedAt: Long,
    val isShowWhatsApp: Boolean,
) : Parcelable {

    override fun describeContents() = 0

    // Nullable composite values are preceded by a 0/1 presence flag
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // uuid, workspaceId and slug are read back with !!, which relies on their non-null types.
        dest.writeString(uuid)
        dest.writeString(workspaceId)
        dest.writeString(token)
        // Mode travels as its constant name and is restored with valueOf, which throws for a name
        // that Mode does not declare.
        dest.writeString(mode.name)
        // writeParcelable encodes null itself, so the Uri fields need no presence flag.
        dest.writeParcelable(logoUri, flags)
        dest.writeParcelable(backgroundUri, flags)
        dest.writeString(slug)
        dest.writeString(fullName)
        dest.writeString(businessName)
        dest.writeString(jobTitle)
        dest.writeString(businessDescription)
        if (address == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            address.writeToParcel(dest, flags)
        }
        if (openingHours == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Layout after the flag: entry count, then for each entry its day, its hour count and
            // the hours. For example, Monday with two ranges writes 1, 1, Monday, 2, range, range.
            dest.writeInt(openingHours.size)
            for ((dow, workingHours) in openingHours.entries) {
                dow.writeToParcel(dest, flags)
                dest.writeInt(workingHours.size)
                for (hours in workingHours) {
                    hours.writeToParcel(dest, flags)
                }
            }
        }
        if (phones == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(phones.size)
            for (phone in phones) {
                phone.writeToParcel(dest, flags)
            }
        }
        dest.writeString(email)
        // writeStringList encodes a null list itself, and createStringArrayList gives null back,
        // so websites has no flag.
        dest.writeStringList(websites)
        if (socialNetworks == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(socialNetworks.size)
            for (socialNetwork in socialNetworks) {
                socialNetwork.writeToParcel(dest, flags)
            }
        }
        dest.writeString(smsMessage)
        dest.writeString(language)
        // writeInt has no null form, so the nullable colour gets its own presence flag.
        if (themeColor == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(themeColor)
        }
        dest.writeLong(createdAt)
        dest.writeLong(updatedAt)
        // The boolean is stored as 1 or 0, and the reader treats any nonzero value as true.
        dest.writeInt(if (isShowWhatsApp) 1 else 0)
    }


    /**
     * Each argument reads the parcel in the order writeToParcel wrote it. Kotlin evaluates
     * arguments left to right, so their order is what keeps the stream aligned.
     */
    class BusinessCardCreator : Parcelable.Creator<BusinessCard> {
        override fun createFromParcel(source: Parcel): BusinessCard {
            return BusinessCard(
                source.readString()!!,
                source.readString()!!,
                source.readString(),
                Mode.valueOf(source.readString()!!),
                source.readParcelable(BusinessCard::class.java.classLoader),
                source.readParcelable(BusinessCard::class.java.classLoader),
                source.readString()!!,
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                if (source.readInt() == 0) null else Address.CREATOR.createFromParcel(source),
                if (source.readInt() == 0) null else {
                    val size = source.readInt()
                    // LinkedHashMap keeps the entries in the order they were written, and the
                    // count pre-sizes it.
                    val workingHours = LinkedHashMap<DayOfWeek, List<OpeningHours>>(size)
                    repeat(size) {
                        val dow = DayOfWeek.CREATOR.createFromParcel(source)
                        val whSize = source.readInt()
                        val hours = ArrayList<OpeningHours>(whSize)
                        repeat(whSize) {
                           hours.add(OpeningHours.CREATOR.createFromParcel(source))
                        }
                        // Days come from a map on the writing side, so no key is overwritten here.
                        workingHours[dow] = hours

                    }
                    workingHours
                },
                if (source.readInt() == 0) null  else {
                    val size = source.readInt()
                    val init = ArrayList<Phone>(size)
                    repeat(size) {
                        init.add(Phone.CREATOR.createFromParcel(source))
                    }
                    init
                },
                source.readString(),
                source.createStringArrayList(),
                if (source.readInt() == 0) null else {
                    val size = source.readInt()
                    val init = ArrayList<SocialNetwork>(size)
                    repeat(size) {
                        init.add(SocialNetwork.CREATOR.createFromParcel(source))
                    }
                    init
                },
                source.readString(),
                source.readString(),
                if (source.readInt() == 0) null else source.readInt(),
                source.readLong(),
                source.readLong(),
                source.readInt() != 0
            )
        }

        /**
         * Every slot of the returned array is null.
         */
        override fun newArray(size: Int): Array<BusinessCard?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BusinessCard> = BusinessCardCreator()
    }

}
