/*
 * Carries one tag board's id, workspace, order sync status and columns as a Parcelable that the
 * sync layer also treats as a SyncItemBase of type TAG_BOARD_ORDER. Its sync key and status come
 * from constructor values. The parcel is written and read in one fixed field order, with the
 * column count ahead of the columns.
 */
package app.collab.talvimex2

import android.os.Parcel
import android.os.Parcelable
import app.boards.FullBoardInfo as TagBoardFullInfo
import app.sync4.SyncItemBase
import app.sync4.SyncEntityType
import app.sync4.SyncStatus
import contacts.tags.Tag as TagColumn

data class CollabTagBoardFullInfo(
    override val id: Int,
    override val workspaceId: String,
    override val orderSyncStatus: SyncStatus,
    override val columns: List<CollabTagBoardColumnInfoShort>,
) : Parcelable, TagBoardFullInfo, SyncItemBase {

    /**
     * The sync key is the numeric id as text, so id 42 gives uuid "42".
     */
    override val uuid: String = id.toString()
    override val syncStatus: SyncStatus = orderSyncStatus
    override val type: SyncEntityType = SyncEntityType.TAG_BOARD_ORDER

    /**
     * Each column must be a CollabTagBoardColumnInfoShort; any other Tag implementation fails the
     * cast with ClassCastException.
     */
    override fun withColumns(columns: List<TagColumn>): TagBoardFullInfo =
        copy(columns = columns.map { it as CollabTagBoardColumnInfoShort })

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(workspaceId)
        orderSyncStatus.writeToParcel(parcel, flags)
        parcel.writeInt(columns.size)
        columns.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    class CollabTagBoardFullInfoCreator : Parcelable.Creator<CollabTagBoardFullInfo> {

        override fun createFromParcel(parcel: Parcel): CollabTagBoardFullInfo {
            val id = parcel.readInt()
            val workspaceId = parcel.readString()!!
            val orderSyncStatus = SyncStatus.CREATOR.createFromParcel(parcel)
            val columns = mutableListOf<CollabTagBoardColumnInfoShort>()
            val columnsSize = parcel.readInt()
            // Reads exactly the count written before the columns, so the list keeps the writer's
            // order.
            repeat(columnsSize) { idx ->
                columns.add(idx, CollabTagBoardColumnInfoShort.CREATOR.createFromParcel(parcel))
            }
            return CollabTagBoardFullInfo(id, workspaceId, orderSyncStatus, columns)
        }

        override fun newArray(size: Int): Array<CollabTagBoardFullInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CollabTagBoardFullInfo> = CollabTagBoardFullInfoCreator()
    }
}
