/*
 * Room entity for the assistant_disable_caller table; the phone number is the primary key, so each
 * number has at most one row.
 */
package ai.sync.calls.assistant.data.disable_caller

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "assistant_disable_caller")
class AssistantDisableCallerLocalDTO(
    @PrimaryKey
    @ColumnInfo(name = "phone_number")
    val phoneNumber: String,
)
