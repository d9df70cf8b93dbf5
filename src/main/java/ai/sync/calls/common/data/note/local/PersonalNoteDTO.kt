/*
 * Room row for a standalone personal note, with no foreign key to any call or contact; new notes
 * default to order 0 and no pending action.
 */
package ai.sync.calls.common.data.note.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * displayOrder maps to the column order, an SQL keyword, which must be quoted in hand-written
 * queries.
 */
@Entity(tableName = "personal_note")
class PersonalNoteDTO(
    @PrimaryKey val uuid: String,
    @ColumnInfo(name = "text") val text: String,
    @ColumnInfo(name = "order") val displayOrder: Int = 0,
    @ColumnInfo(name = "created_at") val createdAt: Long,
    @ColumnInfo(name = "updated_at") val updatedAt: Long,
    @ColumnInfo(name = "pending_action") val pendingAction: String? = null,
)
