/*
 * Models a history record, either a contact referenced by UUID or a search query, each stamped
 * with a time.
 */
package app.item

import com.google.gson.annotations.SerializedName

sealed class HistoryEntry(@Transient @SerializedName("time") open val time: Long) {
    data class Contact(@SerializedName("contactUuid") val contactUuid: String, override val time: Long) : HistoryEntry(time)
    data class Query(@SerializedName("query") val query: String, override val time: Long) : HistoryEntry(time)
}
