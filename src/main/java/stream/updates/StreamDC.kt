package stream.updates

import app.workspace.StreamItem
import com.google.gson.annotations.SerializedName

/**
 * The token is read from "update_token". The items are StreamItem entities that NotificationMapper
 * unwraps.
 */
data class StreamDC(
    @SerializedName("items") val items: List<StreamItem>,
    @SerializedName("update_token") val updateToken: String
)

/** The name under which the update delegates and the sync know [StreamDC]. */
typealias StreamResponse = StreamDC
