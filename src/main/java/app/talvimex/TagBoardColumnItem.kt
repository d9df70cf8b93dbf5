/*
 * Holds one column of a tag board as Gson reads it, and offers it to sync as a TAG_BOARD_COLUMN
 * entity whose status marks it as updated, built from its own timestamps. Equality and hash cover
 * the six serialized fields only.
 */
package app.talvimex

import com.google.gson.annotations.SerializedName
import app.sync4.SyncAction
import app.sync4.SyncEntity
import app.sync4.SyncEntityType
import app.sync4.SyncStatus

class TagBoardColumnItem(
    @field:SerializedName("uuid")
    override val uuid: String,
    @field:SerializedName("next_uuid")
    val nextUuid: String?,
    @field:SerializedName("title")
    val title: String,
    @field:SerializedName("color")
    val color: String,
    @field:SerializedName("created_at")
    val createdAt: Long,
    @field:SerializedName("updated_at")
    val updatedAt: Long
) : SyncEntity {

    override val syncStatus get() = syncMetadata

    @Transient
    private val syncMetadata = SyncStatus.create(createdAt, updatedAt, SyncAction.UPDATE.code)

    @Transient
    override val type: SyncEntityType = SyncEntityType.TAG_BOARD_COLUMN

    /**
     * Type and sync status are not compared, since both follow from the compared fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is TagBoardColumnItem) return false

        if (uuid != other.uuid) return false
        if (nextUuid != other.nextUuid) return false
        if (title != other.title) return false
        if (color != other.color) return false
        if (createdAt != other.createdAt) return false
        if (updatedAt != other.updatedAt) return false

        return true
    }

    /**
     * A null nextUuid adds 0 at its step, since Kotlin's hashCode on a null value returns 0.
     */
    override fun hashCode(): Int {
        var result = uuid.hashCode()
        result = 31 * result + nextUuid.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + color.hashCode()
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + updatedAt.hashCode()
        return result
    }

    /**
     * The log label is CollabTagBoardColumnItemDC.
     */
    override fun toString(): String {
        return ("CollabTagBoardColumnItemDC(uuid=" + uuid + ", nextUuid=" + nextUuid + ", title=" + title + ", color=" + color + ", createdAt="
                + createdAt + ", updatedAt=" + updatedAt + ")")
    }
}
