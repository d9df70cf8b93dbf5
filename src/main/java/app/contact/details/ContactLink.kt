/*
 * Identifies a contact by uuid and optional workspace id, and is parcelable so it can go into a
 * Bundle. Equality and hash cover both fields, so distinctUntilChanged treats two links with the
 * same uuid but different workspaces as different.
 */
package app.contact.details

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class ContactLink(
    val contactUuid: String,
    val contactWorkspaceId: String?,
) : Parcelable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContactLink) return false

        if (contactUuid != other.contactUuid) return false
        if (contactWorkspaceId != other.contactWorkspaceId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = contactUuid.hashCode()
        result = 31 * result + (contactWorkspaceId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ContactLink(contactUuid=$contactUuid, contactWorkspaceId=$contactWorkspaceId)"
    }
}
