/*
 * Parcelable value that records an entity's pending sync action, its creation and update times,
 * and whether it is synced. Companion factories turn integer codes, lowercase names,
 * pending-action strings or a StreamItem into a SyncAction, and unknown codes and names fall back
 * to INVALID. writeToParcel and CREATOR must keep the same field order for a status to survive the
 * parcel round trip.
 */
package app.sync4

import android.os.Parcel
import android.os.Parcelable

data class SyncStatus(
    val state: SyncAction = SyncAction.CREATE,
    val createdAt: Long = SyncClock.now(),
    val updatedAt: Long = SyncClock.now(),
    val synced: Boolean = true
) : Parcelable {

    companion object {
        /**
         * DEFAULT is built once with the companion, so its timestamps stay fixed at that moment,
         * unlike SYNCED, which is stamped afresh on every read.
         */
        val default: SyncStatus
            get() = DEFAULT

        /** A record as the server sent it: already synced, stamped now. */
        val SYNCED: SyncStatus
            get() = SyncStatus()

        fun create(createdAt: Long, updatedAt: Long, actionCode: Int, synced: Boolean = true): SyncStatus {
            val state = fromStatusCode(actionCode)
            return SyncStatus(state, createdAt, updatedAt, synced = synced)
        }

        /**
         * Name matching is exact and case sensitive: "created" gives CREATE but "Created" gives
         * INVALID, and synced stays true.
         */
        fun createFromName(createdAt: Long, updatedAt: Long, status: String): SyncStatus {
            val state = fromStatusName(status)
            return SyncStatus(state, createdAt, updatedAt)
        }

        fun fromStreamItem(
            streamItem: StreamItem,
            status: Int
        ): SyncStatus = SyncStatus(
            state = fromStatusCode(status),
            createdAt = streamItem.createdAt,
            updatedAt = streamItem.updatedAt
        )

        fun createFromAction(createdAt: Long, updatedAt: Long, pendingAction: String?): SyncStatus =
            SyncStatus(
                state = SyncAction.fromPendingAction(pendingAction),
                createdAt = createdAt,
                updatedAt = updatedAt
            )

        fun fromStreamItemAction(
            streamItem: StreamItem,
            pendingAction: String?
        ): SyncStatus = SyncStatus(
            state = SyncAction.fromPendingAction(pendingAction),
            createdAt = streamItem.createdAt,
            updatedAt = streamItem.updatedAt
        )

        private fun fromStatusCode(status: Int): SyncAction {
            // Codes are compared in the order CREATE, UPDATE, DELETE, so if two actions shared a
            // code the earlier one would win.
            return when (status) {
                SyncAction.CREATE.code -> SyncAction.CREATE
                SyncAction.UPDATE.code -> SyncAction.UPDATE
                SyncAction.DELETE.code -> SyncAction.DELETE
                else -> SyncAction.INVALID
            }
        }

        private fun fromStatusName(status: String): SyncAction =
            when (status) {
                "created" -> SyncAction.CREATE
                "updated" -> SyncAction.UPDATE
                "deleted" -> SyncAction.DELETE
                else -> SyncAction.INVALID
            }

        private val DEFAULT = SyncStatus(SyncAction.INVALID)

        @JvmField
        val CREATOR: Parcelable.Creator<SyncStatus> = object : Parcelable.Creator<SyncStatus> {
            override fun createFromParcel(parcel: Parcel): SyncStatus = with(parcel) {
                // A null string fails the !! check, and an unknown name makes valueOf throw
                // IllegalArgumentException.
                SyncStatus(
                    SyncAction.valueOf(readString()!!),
                    readLong(),
                    readLong(),
                    readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<SyncStatus?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(state.name)
        writeLong(createdAt)
        writeLong(updatedAt)
        writeInt(if (synced) 1 else 0)
    }
}
