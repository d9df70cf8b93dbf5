/*
 * Full-text index over the contact_address rows, which Room keeps in step with that table;
 * contact_uuid is stored but not searchable.
 */
package ai.sync.calls.common.data.contacts.local.address

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Fts4

@Entity(tableName = "contact_address_fts")
@Fts4(notIndexed = ["contact_uuid"], contentEntity = ContactAddressDTO::class)
data class ContactAddressFtsDTO(
    @ColumnInfo(name = "contact_uuid")
    var contactUuid: String,

    @ColumnInfo(name = "address")
    var address: String
)
