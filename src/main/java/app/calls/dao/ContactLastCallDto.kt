/*
 * Carries one contact's uuid, SIM subscription id and last call date, read from query columns.
 * simSubscriptionId has only a Gson name, so Room maps it by field name.
 */
package app.calls.dao

import androidx.room.ColumnInfo

import com.google.gson.annotations.SerializedName

data class ContactLastCallDto(
    @ColumnInfo(name = "contact_uuid")
    val contactUuid: String,

    @SerializedName("sim_subscription_id")
    val simSubscriptionId: Int?,

    @ColumnInfo(name = "last_call_date")
    val lastCallDate: Long?,
) {
    override fun toString(): String {
        return "ContactLastCallDateDTO(contactUuid=$contactUuid, simSubscriptionId=$simSubscriptionId, lastCallDate=$lastCallDate)"
    }
}
