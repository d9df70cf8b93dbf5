/*
 * Holds the contact details handed to the meeting-creation flow and makes them Parcelable so they
 * can travel in intents and bundles. writeToParcel and CREATOR.createFromParcel must handle the
 * six fields in the same order. equals and hashCode both cover all six fields, so instances with
 * equal values behave as the same key.
 */
package app.nortevex

import android.os.Parcel
import android.os.Parcelable

class ContactMeetingInfo(
    val contactUuid: String,
    val contactName: String,
    val email: String?,
    val phone: String,
    val jobTitle: String?,
    val photoUri: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This write order is the read order in createFromParcel; reordering either side shifts every
     * value into the wrong field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(contactUuid)
        parcel.writeString(contactName)
        parcel.writeString(email)
        parcel.writeString(phone)
        parcel.writeString(jobTitle)
        parcel.writeString(photoUri)
    }

    override fun toString(): String {
        return "ContactMeetingInfo(" +
                "contactUuid=$contactUuid, " +
                "contactName=$contactName, " +
                "email=$email, " +
                "phone=$phone, " +
                "jobTitle=$jobTitle, " +
                "photoUri=$photoUri)"
    }

    override fun equals(other: Any?): Boolean {
        when {
            this === other -> return true
            other !is ContactMeetingInfo -> return false
            contactUuid != other.contactUuid -> return false
            contactName != other.contactName -> return false
            email != other.email -> return false
            phone != other.phone -> return false
            jobTitle != other.jobTitle -> return false
            photoUri != other.photoUri -> return false
        }

        return true
    }

    /**
     * Each step multiplies the running value by 31 and adds the next field's hash, and null
     * optional fields add 0; e.g. with hashes 1 and 2 for the first two fields, the value is 1,
     * then 31*1+2 = 33.
     */
    override fun hashCode(): Int {
        var result = contactUuid.hashCode()
        result = 31 * result + contactName.hashCode()
        result = 31 * result + (email?.hashCode() ?: 0)
        result = 31 * result + phone.hashCode()
        result = 31 * result + (jobTitle?.hashCode() ?: 0)
        result = 31 * result + (photoUri?.hashCode() ?: 0)
        return result
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContactMeetingInfo> = object : Parcelable.Creator<ContactMeetingInfo> {
            override fun createFromParcel(parcel: Parcel): ContactMeetingInfo {
                // contactUuid, contactName and phone are read with !!, so a parcel holding null
                // for any of them throws a NullPointerException here.
                return ContactMeetingInfo(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<ContactMeetingInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
