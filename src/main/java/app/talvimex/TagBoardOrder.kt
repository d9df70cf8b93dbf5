/*
 * Holds a board's column order as Gson reads it, under the key "order", with the time it was last
 * changed; equality and hash compare both.
 */
package app.talvimex

import com.google.gson.annotations.SerializedName

class TagBoardOrder(
    @field:SerializedName("order")
    val uuids: List<String>,
    @field:SerializedName("updated_at")
    val updatedAt: Long
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is TagBoardOrder) return false

        // List equality counts order: [a, b] and [b, a] differ.
        if (uuids != other.uuids) return false
        if (updatedAt != other.updatedAt) return false

        return true
    }

    override fun hashCode(): Int {
        var result = uuids.hashCode()
        result = 31 * result + updatedAt.hashCode()
        return result
    }

    override fun toString(): String {
        return "CollabTagBoardOrderDC(uuids=" + uuids + ", updatedAt=" + updatedAt + ")"
    }
}
