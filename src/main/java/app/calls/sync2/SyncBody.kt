/*
 * Upload body holding a page of call entries, its start value and an optional recent_in_restore
 * flag.
 */
package app.calls.sync2

import com.google.gson.annotations.SerializedName

data class SyncBody(
    @SerializedName("feed")
    val feed: List<CallInfoBodyDC>,
    @SerializedName("start")
    private val start: Int,
    @SerializedName("recent_in_restore")
    private val recentChunk: Boolean? = null
)
