/*
 * Upload form of one call log entry, carried in SyncBody's feed. Gson writes each field under its
 * snake_case key, and only the SIM subscription id and SIM phone are nullable.
 */
package app.calls.sync2

import com.google.gson.annotations.SerializedName

data class CallInfoBodyDC(
    @SerializedName("uuid")
    val uuid: String,
    @SerializedName("phone_number")
    val phoneNumber: String,
    @SerializedName("normalized_phone")
    val normalizedPhone: String,
    @SerializedName("duration")
    val duration: Int,
    @SerializedName("type")
    val type: String,
    @SerializedName("call_date")
    val callDate: Long,
    @SerializedName("not_show")
    val attrNotShow: Boolean,
    @SerializedName("sim_subscription_id")
    val simSubscriptionId: Int?,
    @SerializedName("sim_phone")
    private val simPhone: String?
)
