/*
 * Holds one entry of a tag board, an item placed under a tag, as Gson reads it. It offers itself
 * to sync both as a TAG_BOARD_ITEM entity and as a stream item with its own timestamps. Its sync
 * status is derived from the entry on each read, so it keeps no stored state. Equality and hash
 * cover the seven serialized fields only.
 */
package app.talvimex

import com.google.gson.annotations.SerializedName
import app.sync4.StreamItem
import app.sync4.SyncAction
import app.sync4.SyncEntity
import app.sync4.SyncEntityType
import app.sync4.SyncStatus

class TagBoardEntry(
    @field:SerializedName("uuid")
    override val uuid: String,
    @field:SerializedName("next_uuid")
    val nextUuid: String?,
    @field:SerializedName("item_type")
    val itemType: String,
    @field:SerializedName("item_uuid")
    val itemUuid: String,
    @field:SerializedName("tag_uuid")
    val tagUuid: String,
    @field:SerializedName("created_at")
    override val createdAt: Long,
    @field:SerializedName("updated_at")
    override val updatedAt: Long
) : SyncEntity, StreamItem {

    /**
     * Worked out on each read and kept out of Gson's fields: an item read from the server is an
     * updated item, with its own timestamps.
     */
    override val syncStatus get() = SyncStatus.fromStreamItem(this, SyncAction.UPDATE.code)

    /**
     * Always TAG_BOARD_ITEM.
     */
    override val type: SyncEntityType
        get() = SyncEntityType.TAG_BOARD_ITEM

    /**
     * Two entries are equal only when all seven serialized fields match; the derived sync status
     * and type are not compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is TagBoardEntry) return false

        if (uuid != other.uuid) return false
        if (nextUuid != other.nextUuid) return false
        if (itemType != other.itemType) return false
        if (itemUuid != other.itemUuid) return false
        if (tagUuid != other.tagUuid) return false
        if (createdAt != other.createdAt) return false
        if (updatedAt != other.updatedAt) return false

        return true
    }

    /**
     * Folds in each field with the factor 31, in declaration order; a null nextUuid adds 0 at its
     * step.
     */
    override fun hashCode(): Int {
        var result = uuid.hashCode()
        result = 31 * result + nextUuid.hashCode()
        result = 31 * result + itemType.hashCode()
        result = 31 * result + itemUuid.hashCode()
        result = 31 * result + tagUuid.hashCode()
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + updatedAt.hashCode()
        return result
    }

    /**
     * The log label is CollabTagBoardItemDC.
     */
    override fun toString(): String {
        return ("CollabTagBoardItemDC(uuid=" + uuid + ", nextUuid=" + nextUuid + ", itemType=" + itemType + ", itemUuid=" + itemUuid
                + ", tagUuid=" + tagUuid + ", createdAt=" + createdAt + ", updatedAt=" + updatedAt + ")")
    }
}
