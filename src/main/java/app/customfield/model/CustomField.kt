/*
 * Holds one workspace-scoped, syncable field definition and lets Android pass it between
 * components in a Parcel. writeToParcel and CustomFieldCreator.createFromParcel handle the same
 * seven values in the same order, with the status handed to SyncStatus's own parcel code, so a
 * change to one must be mirrored in the other. equals and hashCode compare all seven constructor
 * values and leave out the constant type.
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
 * Custom Field represents an individual attribute to be supplemented to a contact.
 */
class CustomField(
    override val uuid: String,

    val name: String,

    val fieldType: String,

    override val workspaceId: String,

    override val createdAt: Long,

    override val updatedAt: Long,

    override val syncStatus: SyncStatus,

) : SyncEntity, StreamItem, WorkspaceOwned, Parcelable {

    /**
     * Constant tag shared by every instance, so it is neither parcelled nor compared.
     */
    override val type = SyncEntityType.CUSTOM_FIELD

    override fun describeContents() = 0

    /**
     * The write order is the parcel format: the four strings, then both timestamps, then the
     * status block written by SyncStatus itself.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(uuid)
        out.writeString(name)
        out.writeString(fieldType)
        out.writeString(workspaceId)
        out.writeLong(createdAt)
        out.writeLong(updatedAt)
        syncStatus.writeToParcel(out, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomField> = CustomFieldCreator()
    }

    class CustomFieldCreator : Parcelable.Creator<CustomField> {

        /**
         * Reads back in the exact write order; each !! throws if its string slot reads back as
         * null.
         */
        override fun createFromParcel(parcel: Parcel) = CustomField(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readLong(),
            parcel.readLong(),
            SyncStatus.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int) = arrayOfNulls<CustomField>(size)

    }

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is CustomField -> false
            uuid != other.uuid -> false
            name != other.name -> false
            fieldType != other.fieldType -> false
            workspaceId != other.workspaceId -> false
            createdAt != other.createdAt -> false
            updatedAt != other.updatedAt -> false
            syncStatus != other.syncStatus -> false
            else -> true
        }
    }

    /**
     * A 31-multiplier fold over the same fields that equals checks, so equal objects hash alike.
     */
    override fun hashCode(): Int {
        var result = uuid.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + fieldType.hashCode()
        result = 31 * result + workspaceId.hashCode()
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + updatedAt.hashCode()
        result = 31 * result + syncStatus.hashCode()
        return result
    }

    override fun toString(): String {
        return "CustomField(uuid=$uuid, name=$name, fieldType=$fieldType, workspaceId=$workspaceId, " +
            "createdAt=$createdAt, updatedAt=$updatedAt, syncStatus=$syncStatus)"
    }

}
