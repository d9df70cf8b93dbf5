/*
 * Wraps a Contact so it can travel as a Parcelable. Writing delegates to the Contact's own
 * writeToParcel, and reading rebuilds the contact through Contact's CREATOR, so the parcel layout
 * is exactly the contact's layout and both sides must stay in step.
 */
package contact2

import android.os.Parcel
import android.os.Parcelable

data class ContactAssigned(val contact: Contact) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, i: Int) {
        contact.writeToParcel(out, i)
    }

    /**
     * Returns a new wrapper and leaves this one unchanged.
     */
    fun withContact(contact: Contact): ContactAssigned {
        return ContactAssigned(contact)
    }

    class ContactAssignedCreator : Parcelable.Creator<ContactAssigned> {
        override fun createFromParcel(parcel: Parcel): ContactAssigned {
            return ContactAssigned(Contact.Companion.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<ContactAssigned?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContactAssigned> = ContactAssignedCreator()
    }
}
