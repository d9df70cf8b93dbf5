/*
 * Column-less counterpart of CollabTagBoardFullInfo: a Parcelable SyncItemBase of type
 * TAG_BOARD_ORDER whose sync uuid is the id as text, so id 7 gives "7", and whose syncStatus
 * mirrors orderSyncStatus.
 */
package app.collab.talvimex2

import android.os.Parcel
import android.os.Parcelable
import app.boards.BoardInfo
import app.sync4.SyncItemBase
import app.sync4.SyncEntityType
import app.sync4.SyncStatus

data class CollabTagBoardInfo(
    override val id: Int,
    override val workspaceId: String,
    override val orderSyncStatus: SyncStatus,
) : Parcelable, BoardInfo, SyncItemBase {

    override val uuid: String = id.toString()
    override val syncStatus: SyncStatus = orderSyncStatus
    override val type: SyncEntityType = SyncEntityType.TAG_BOARD_ORDER

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(workspaceId)
        orderSyncStatus.writeToParcel(parcel, flags)
    }

    class CollabTagBoardInfoCreator : Parcelable.Creator<CollabTagBoardInfo> {

        /**
         * Arguments are evaluated left to right, matching the write order of id, workspaceId and
         * status; a null workspaceId throws at the !! check.
         */
        override fun createFromParcel(parcel: Parcel): CollabTagBoardInfo =
            CollabTagBoardInfo(parcel.readInt(), parcel.readString()!!, SyncStatus.CREATOR.createFromParcel(parcel))

        override fun newArray(size: Int): Array<CollabTagBoardInfo?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CollabTagBoardInfo> = CollabTagBoardInfoCreator()
    }
}
