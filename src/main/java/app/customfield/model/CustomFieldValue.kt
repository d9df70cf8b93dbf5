/*
 * Holds one contact's entry for one custom field, linked through contactUuid and customFieldUuid,
 * as a workspace-scoped syncable item that can be passed in a Parcel. writeToParcel and the
 * creator handle eight values in one fixed order: five strings, two longs, then the SyncStatus
 * block. Any added property must go into both at the same position. equals and hashCode cover all
 * eight constructor values but not the constant type.
 */
package app.customfield.model

import android.os.Parcel
import android.os.Parcelable
import app.sync3.WorkspaceOwned
import app.sync4.StreamItem
import app.sync4.SyncEntity
import app.sync4.SyncEntityType
import app.sync4.SyncStatus

/**
 * Represent a custom field contact value.
 */
class CustomFieldValue(
    override val uuid: String,

    val contactUuid: String,

    val customFieldUuid: String,

    val value: String,

    override val workspaceId: String,

    override val createdAt: Long,

    override val updatedAt: Long,

    override val syncStatus: SyncStatus,

) : SyncEntity, StreamItem, WorkspaceOwned, Parcelable {

    override val type = SyncEntityType.CUSTOM_FIELD_VALUE

    override fun describeContents() = 0

    /**
     * Slot order is the format, and strings carry no names, so reading them in another order would
     * put, for example, the value text into workspaceId without any error.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(uuid)
        out.writeString(contactUuid)
        out.writeString(customFieldUuid)
        out.writeString(value)
        out.writeString(workspaceId)
        out.writeLong(createdAt)
        out.writeLong(updatedAt)
        syncStatus.writeToParcel(out, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomFieldValue> = CustomFieldValueCreator()
    }

    class CustomFieldValueCreator : Parcelable.Creator<CustomFieldValue> {

        /**
         * Reads five !!-checked strings in write order, then the two timestamps, then lets
         * SyncStatus read its own part.
         */
        override fun createFromParcel(parcel: Parcel) = CustomFieldValue(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readLong(),
            parcel.readLong(),
            SyncStatus.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int) = arrayOfNulls<CustomFieldValue>(size)

    }

    /**
     * Checks field by field and returns false at the first mismatch.
     */
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is CustomFieldValue -> false
            uuid != other.uuid -> false
            contactUuid != other.contactUuid -> false
            customFieldUuid != other.customFieldUuid -> false
            value != other.value -> false
            workspaceId != other.workspaceId -> false
            createdAt != other.createdAt -> false
            updatedAt != other.updatedAt -> false
            syncStatus != other.syncStatus -> false
            else -> true
        }
    }

    /**
     * For two fields a and b this gives 31 * a.hashCode() + b.hashCode(), and it extends the same
     * way over all eight fields in equals order.
     */
    override fun hashCode(): Int {
        var result = uuid.hashCode()
        result = 31 * result + contactUuid.hashCode()
        result = 31 * result + customFieldUuid.hashCode()
        result = 31 * result + value.hashCode()
        result = 31 * result + workspaceId.hashCode()
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + updatedAt.hashCode()
        result = 31 * result + syncStatus.hashCode()
        return result
    }

    override fun toString(): String {
        return "CustomFieldValue(uuid=$uuid, contactUuid=$contactUuid, customFieldUuid=$customFieldUuid, " +
            "value=$value, workspaceId=$workspaceId, createdAt=$createdAt, updatedAt=$updatedAt, " +
            "syncStatus=$syncStatus)"
    }

}
