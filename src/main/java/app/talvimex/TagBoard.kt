/*
 * Gson model of a tag board as the server returns it, for example from postTagBoardOrder: its
 * columns and its update time, with equality over both.
 */
package app.talvimex

import com.google.gson.annotations.SerializedName

class TagBoard {

    /**
     * columns is lateinit, so equals, hashCode and toString throw if it is read before Gson sets
     * it.
     */
    @field:SerializedName("columns")
    lateinit var columns: List<TagBoardColumn>

    @field:SerializedName("updated_at")
    var updatedAt: Long = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is TagBoard) return false

        if (columns != other.columns) return false
        if (updatedAt != other.updatedAt) return false

        return true
    }

    override fun hashCode(): Int {
        var result = columns.hashCode()
        result = 31 * result + updatedAt.hashCode()
        return result
    }

    override fun toString(): String {
        return "CollabTagBoardDC(columns=" + columns + ", updatedAt=" + updatedAt + ")"
    }
}
