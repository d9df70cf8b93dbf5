/*
 * Room row per missed call holding a phone number, a time value and a callback URL; id 0 lets Room
 * generate the key on insert.
 */
package ai.sync.calls.assistant.data.missed_call

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "missed_call")
data class MissedCallLocalDTO(
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0,

    @ColumnInfo(name = "phone_number")
    val phoneNumber: String,

    @ColumnInfo(name = "time")
    val time: Long,

    @ColumnInfo(name = "callback_url")
    val callbackUrl: String
)
