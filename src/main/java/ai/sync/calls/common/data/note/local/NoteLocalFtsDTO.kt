/*
 * FTS4 table over CallNoteDTO's content; uuid is stored unindexed to link matches back to call
 * notes.
 */
package ai.sync.calls.common.data.note.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Fts4

/**
 * No tokenizer is given, so FTS4's default simple tokenizer applies.
 */
@Entity(tableName = "note_fts")
@Fts4(contentEntity = CallNoteDTO::class, notIndexed = ["uuid"])
data class NoteLocalFtsDTO(
    @ColumnInfo(name = "uuid")
    val uuid: String,
    @ColumnInfo(name = "content")
    val content: String?
)
