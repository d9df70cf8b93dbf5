/*
 * Server form of one call record received during sync, delivered in SyncCallDC's feed beside
 * caller and contact data. Gson fills each field from its snake_case key, and every field but
 * uuid, createdAt and updatedAt is nullable. Implementing SyncEntity and StreamItem lets sync code
 * handle it like other synced items: uuid, createdAt and updatedAt override those interfaces'
 * members, while type and syncStatus are computed.
 */
package app.calls.sync2

import app.di.caller.CallerInfo
import app.sync4.StreamItem
import app.sync4.SyncAction
import app.sync4.SyncEntity
import app.sync4.SyncEntityType
import app.sync4.SyncStatus
import com.google.gson.annotations.SerializedName

/**
 * When built in code without timestamps, createdAt and updatedAt start at 0, and every optional
 * field starts null.
 */
data class CallInfoDC(
    @SerializedName("deleted")
    var deleted: Boolean? = null,
    @SerializedName("picture")
    private var picture: String? = null,
    @SerializedName("thumbnail")
    var thumbnail: String? = null,
    @SerializedName("job_title")
    var jobTitle: String? = null,
    @SerializedName("uuid")
    override var uuid: String,
    @SerializedName("date")
    private var date: Long? = null,
    @SerializedName("duration")
    var duration: Int? = null,
    @SerializedName("name")
    private var name: String? = null,
    @SerializedName("phone_number")
    var phoneNumber: String? = null,
    @SerializedName("normalized_phone")
    var normalizedPhone: String? = null,
    @SerializedName("type")
    var callType: String? = null,
    @SerializedName("id")
    private var id: String? = null,
    @SerializedName("call_date")
    var callDate: Long? = null,
    @SerializedName("notes")
    private var notes: List<Any>? = null,
    @SerializedName("not_show")
    var attrNotShow: Boolean? = null,
    @SerializedName("sim_subscription_id")
    var simSubscriptionId: Int? = null,
    @SerializedName("sim_phone")
    var simPhone: String? = null,
    @SerializedName("caller_info")
    private var callerInfo: CallerInfo? = null,
    @SerializedName("created_at")
    override var createdAt: Long = 0L,
    @SerializedName("updated_at")
    override var updatedAt: Long = 0L
): SyncEntity, StreamItem {
    /**
     * Worked out on each read and kept out of Gson's fields: a record read from the server is an
     * updated call, with its own timestamps.
     */
    override val type: SyncEntityType
        get() = SyncEntityType.CALL
    /**
     * Passes this record and the UPDATE action code to SyncStatus.fromStreamItem on every read, so
     * the status is rebuilt from the current field values each time instead of being stored.
     */
    override val syncStatus: SyncStatus
        get() = SyncStatus.fromStreamItem(this, SyncAction.UPDATE.code)

}
