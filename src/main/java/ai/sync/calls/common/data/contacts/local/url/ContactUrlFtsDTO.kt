/*
 * Full-text index over the contact_url rows, which Room keeps in step with that table;
 * contact_uuid is stored but not searchable.
 */
package ai.sync.calls.common.data.contacts.local.url

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Fts4

@Entity(tableName = "contact_url_fts")
@Fts4(notIndexed = ["contact_uuid"], contentEntity = ContactUrlDTO::class)
data class ContactUrlFtsDTO(
    @ColumnInfo(name = "contact_uuid")
    var contactUuid: String,

    @ColumnInfo(name = "url")
    var url: String
)
