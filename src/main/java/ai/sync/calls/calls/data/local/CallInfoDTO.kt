package ai.sync.calls.calls.data.local

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.sync5.SyncStatusDTO

/**
 * A row of the call table: one call of the device's call log, stored with its sync state.
 * callDate is in seconds. A call hidden by the user has isAttrNotShow set; a removed one has
 * isDeleted set and stays in the table until it is synced.
 */
@Entity(tableName = "call")
data class CallInfoDTO(
    @PrimaryKey
    @ColumnInfo(name = "uuid")
    val uuid: String,
    @ColumnInfo(name = "thumbnail")
    val thumbnail: String? = "",
    @ColumnInfo(name = "job_title")
    val jobTitle: String? = "",
    @ColumnInfo(name = "duration")
    val duration: Int,
    @ColumnInfo(name = "name")
    val name: String? = "",
    @ColumnInfo(name = "formatte_phone")
    val formattedPhone: String?,
    @ColumnInfo(name = "normalized_phone")
    val normalizedPhone: String?,
    @ColumnInfo(name = "phone_number")
    val phoneNumber: String?,
    @ColumnInfo(name = "type")
    val type: String,
    @ColumnInfo(name = "call_date")
    val callDate: Long,
    @ColumnInfo(name = "attr_not_show")
    val isAttrNotShow: Boolean,
    @ColumnInfo(name = "deleted")
    val isDeleted: Boolean = false,
    @ColumnInfo(name = "sim_subscription_id")
    val simSubscriptionId: Int? = null,
    @ColumnInfo(name = "sim_number")
    val simNumber: String? = null,
    @Embedded
    val syncStatus: SyncStatusDTO
)
