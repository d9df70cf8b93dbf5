package ai.sync.calls.common.data.contacts.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

/**
 * One phone number of a contact; the pair is the key, and rows follow their contact's uuid
 * changes and deletion.
 */
@Entity(
    tableName = "contact_number",
    primaryKeys = ["contact_uuid", "phone"],
    foreignKeys = [
        ForeignKey(
            entity = ContactDTO::class,
            parentColumns = arrayOf("uuid"),
            childColumns = arrayOf("contact_uuid"),
            onUpdate = ForeignKey.CASCADE,
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [Index(value = ["phone"])]
)
data class ContactNumberDTO(
    @ColumnInfo(name = "contact_uuid") val contactUuid: String,
    @ColumnInfo(name = "phone") val phone: String
) {
    /** The phone, under the name that the call and contact readers use. */
    val number: String get() = phone
}
