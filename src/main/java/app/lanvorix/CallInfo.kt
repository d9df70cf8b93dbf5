/*
 * A call-log entry that also serves as a sync entity and a stream item, with a hand-written
 * Parcelable. Its createdAt and updatedAt come from the sync status. writeToParcel and
 * CallInfoCreator must move the fields in exactly the same order and encoding, or every later
 * field is misread.
 */
package app.lanvorix

import android.os.Parcel
import android.os.Parcelable
import app.sync4.StreamItem
import app.sync4.SyncEntity
import app.sync4.SyncEntityType
import app.sync4.SyncStatus

data class CallInfo(
    val name: String,
    val phoneNumber: String,
    val formattedPhone: String,
    val normalizedPhone: String,
    override val uuid: String,
    val duration: Int,
    val callDate: Long,
    val callType: CallType,
    val thumbnail: String,
    val jobTitle: String,
    val callNotShow: Boolean,
    val simSubscriptionId: Int?,
    val simPhone: String?,
    val deleted: Boolean = false,
    override val syncStatus: SyncStatus,
) : SyncEntity, StreamItem, Parcelable {

    /**
     * Every CallInfo reports the CALL entity type.
     */
    override val type = SyncEntityType.CALL

    override val createdAt: Long
        get() = syncStartTime
    override val updatedAt: Long
        get() = syncEndTime

    /**
     * These copy syncStatus's timestamps once at construction and back the createdAt and updatedAt
     * getters above.
     */
    private val syncStartTime = syncStatus.createdAt
    private val syncEndTime = syncStatus.updatedAt

    /**
     * Zero means the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(phoneNumber)
        parcel.writeString(formattedPhone)
        parcel.writeString(normalizedPhone)
        parcel.writeString(uuid)
        parcel.writeInt(duration)
        parcel.writeLong(callDate)
        parcel.writeString(callType.name)
        parcel.writeString(thumbnail)
        parcel.writeString(jobTitle)
        // Booleans travel as ints, 1 for true and 0 for false, and are read back as != 0.
        parcel.writeInt(if (callNotShow) 1 else 0)
        // Presence flag followed by the value, or a single 0 when absent
        simSubscriptionId?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: run {
            parcel.writeInt(0)
        }
        // simPhone may be null; writeString accepts null, and readString returns it as null.
        parcel.writeString(simPhone)
        parcel.writeInt(if (deleted) 1 else 0)
        // The sync status writes its own fields last and is read back through SyncStatus.CREATOR.
        syncStatus.writeToParcel(parcel, flags)
    }

    class CallInfoCreator : Parcelable.Creator<CallInfo> {
        override fun createFromParcel(`in`: Parcel): CallInfo {
            // The arguments follow the write order. Each !! assumes a non-null string, which holds
            // because those fields are non-null. CallType is restored by name, so valueOf throws
            // if the written name is no longer a constant.
            return CallInfo(
                `in`.readString()!!,
                `in`.readString()!!,
                `in`.readString()!!,
                `in`.readString()!!,
                `in`.readString()!!,
                `in`.readInt(),
                `in`.readLong(),
                CallType.valueOf(`in`.readString()!!),
                `in`.readString()!!,
                `in`.readString()!!,
                `in`.readInt() != 0,
                if (`in`.readInt() == 0) null else `in`.readInt(),
                `in`.readString(),
                `in`.readInt() != 0,
                SyncStatus.CREATOR.createFromParcel(`in`)
            )
        }

        override fun newArray(size: Int): Array<CallInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CallInfo> = CallInfoCreator()
    }
}
