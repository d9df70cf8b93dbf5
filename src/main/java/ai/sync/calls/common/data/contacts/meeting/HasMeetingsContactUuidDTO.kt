/*
 * Keeps one row per contact uuid marked as having meetings, and the primary key keeps each uuid
 * unique.
 */
package ai.sync.calls.common.data.contacts.meeting

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "has_meetings_contact_uuid")
class HasMeetingsContactUuidDTO(
    @ColumnInfo(name = "contact_uuid")
    @PrimaryKey
    val contactUuid: String
)
