/*
 * Room entity with a single phone-number primary key; lateinit lets Room build it with the
 * no-argument constructor and set the number afterwards.
 */
package ai.sync.calls.assistant.data.disable_caller.business_card

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "business_card_assistant_disable_caller")
class BusinessCardAssistantDisableCallerLocalDTO {
    @PrimaryKey
    @ColumnInfo(name = "phone_number")
    lateinit var phoneNumber: String
}
