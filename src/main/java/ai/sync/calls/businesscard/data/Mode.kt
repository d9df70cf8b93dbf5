package ai.sync.calls.businesscard.data

import com.google.gson.annotations.SerializedName

/**
 * Whether a business card is a draft seen only by its owner (preview) or published at its link.
 * The value is the form that the server and the database store.
 */
enum class Mode(val value: String) {
    @SerializedName("preview")
    PREVIEW("preview"),

    @SerializedName("publish")
    PUBLISH("publish");

    companion object {
        fun from(value: String?): Mode? = values().firstOrNull { it.value == value }

        fun fromValue(value: String?): Mode? = from(value)
    }
}
