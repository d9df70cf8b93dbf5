/*
 * Gson model of one tag board column from the server: uuid, a nextUuid link, title, colour,
 * timestamps and its items. It serves as a SyncEntity and StreamItem of type TAG_BOARD_COLUMN.
 * Equality and hashing cover every serialized field, so two columns are equal only if their items
 * lists are equal too.
 */
package app.talvimex

import com.google.gson.annotations.SerializedName
import app.sync4.StreamItem
import app.sync4.SyncAction
import app.sync4.SyncEntity
import app.sync4.SyncEntityType
import app.sync4.SyncStatus

class TagBoardColumn : SyncEntity, StreamItem {

    @field:SerializedName("uuid")
    override lateinit var uuid: String

    /**
     * nextUuid is the one nullable field; in hashCode, Kotlin's hashCode on a null value gives 0,
     * so a column with no next uuid still hashes.
     */
    @field:SerializedName("next_uuid")
    var nextUuid: String? = null

    @field:SerializedName("title")
    lateinit var title: String

    @field:SerializedName("color")
    lateinit var color: String

    @field:SerializedName("created_at")
    override var createdAt: Long = 0

    @field:SerializedName("updated_at")
    override var updatedAt: Long = 0

    /**
     * Like uuid, title and color, items is lateinit, so equals, hashCode and toString throw if it
     * is read before it is set.
     */
    @field:SerializedName("items")
    lateinit var items: List<TagBoardEntry>

    /**
     * Worked out on each read and kept out of Gson's fields: a column read from the server is an
     * updated column, with its own timestamps.
     */
    override val syncStatus get() = SyncStatus.fromStreamItem(this, SyncAction.UPDATE.code)

    override val type: SyncEntityType
        get() = SyncEntityType.TAG_BOARD_COLUMN

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is TagBoardColumn) return false

        if (uuid != other.uuid) return false
        if (nextUuid != other.nextUuid) return false
        if (title != other.title) return false
        if (color != other.color) return false
        if (createdAt != other.createdAt) return false
        if (updatedAt != other.updatedAt) return false
        if (items != other.items) return false

        return true
    }

    override fun hashCode(): Int {
        var result = uuid.hashCode()
        result = 31 * result + nextUuid.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + color.hashCode()
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + updatedAt.hashCode()
        result = 31 * result + items.hashCode()
        return result
    }

    /**
     * The text starts with the label CollabTagBoardColumnDC, not this class's name, and lists
     * every field, including all items.
     */
    override fun toString(): String {
        return ("CollabTagBoardColumnDC(uuid=" + uuid + ", nextUuid=" + nextUuid + ", title=" + title + ", color=" + color + ", createdAt="
                + createdAt + ", updatedAt=" + updatedAt + ", items=" + items + ")")
    }
}
