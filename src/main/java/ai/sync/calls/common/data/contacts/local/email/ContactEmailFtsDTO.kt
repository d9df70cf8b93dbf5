/*
 * Full-text index over the contact_email rows, which Room keeps in step with that table;
 * contact_uuid is carried along but not indexed.
 */
package ai.sync.calls.common.data.contacts.local.email

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Fts4

@Entity(tableName = "contact_email_fts")
@Fts4(notIndexed = ["contact_uuid"], contentEntity = ContactEmailDTO::class)
data class ContactEmailFtsDTO(
    @ColumnInfo(name = "contact_uuid")
    var contactUuid: String,

    @ColumnInfo(name = "email")
    var email: String
)
