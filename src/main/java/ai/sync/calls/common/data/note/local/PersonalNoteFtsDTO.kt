/*
 * FTS4 table indexing PersonalNoteDTO's text for full-text search; uuid is stored unindexed to
 * join matches back to notes.
 */
package ai.sync.calls.common.data.note.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Fts4

@Entity(tableName = "personal_note_fts")
@Fts4(contentEntity = PersonalNoteDTO::class, notIndexed = ["uuid"])
data class PersonalNoteFtsDTO(
    @ColumnInfo(name = "uuid") val uuid: String,
    @ColumnInfo(name = "text") val text: String?
)
