/*
 * Gson model for one message tied to a contact and phone, with snake_case keys fixed by
 * SerializedName. The id and is_hidden fields may be null.
 */
package ai.sync.calls.businesscard.data.remote.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The timestamps are raw Long numbers, and a missing key leaves them at zero rather than failing.
 */
@Keep
data class BusinessCardMessageDC(
    @SerializedName("id")
    val id: String?,
    @SerializedName("message")
    val message: String,
    @SerializedName("phone")
    val phone: String,
    @SerializedName("received_at")
    val receivedAt: Long,
    @SerializedName("contact_id")
    val contactId: String,
    @SerializedName("is_hidden")
    val isHidden: Boolean?,
    @SerializedName("created_at")
    val createdAt: Long,
    @SerializedName("updated_at")
    val updatedAt: Long,
)
