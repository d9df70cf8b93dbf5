/*
 * Room entity keeping one time value per phone number; phone_number is the primary key, so each
 * number has one row.
 */
package ai.sync.calls.assistant.data.sms_time

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "sms_send_time"
)
data class SmsSendTimeLocalDTO(
    @PrimaryKey
    @ColumnInfo(name = "phone_number")
    val phoneNumber: String,

    @ColumnInfo(name = "time")
    val time: Long
)
