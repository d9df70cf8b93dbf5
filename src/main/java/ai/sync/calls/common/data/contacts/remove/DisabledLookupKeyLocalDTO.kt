/*
 * Room table with one row per disabled contact lookup key; the key is the primary key, so each key
 * is stored at most once.
 */
package ai.sync.calls.common.data.contacts.remove

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "contact_disable_lookup_key")
class DisabledLookupKeyLocalDTO(
    @PrimaryKey
    @ColumnInfo(name = "lookup_key")
    val lookupKey: String
)
