/*
 * FTS4 table that mirrors ContactNoteDTO's content for full-text search; uuid is stored but not
 * indexed, so it links matches back to notes.
 */
package ai.sync.calls.common.data.note.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Fts4
import androidx.room.FtsOptions

/**
 * The unicode61 tokenizer splits and case-folds non-ASCII words.
 */
@Entity(tableName = "contact_note_fts")
@Fts4(contentEntity = ContactNoteDTO::class, notIndexed = ["uuid"], tokenizer = FtsOptions.TOKENIZER_UNICODE61)
data class ContactNoteFtsDTO(
    @ColumnInfo(name = "uuid")
    val uuid: String,
    @ColumnInfo(name = "content", collate = ColumnInfo.NOCASE)
    val content: String?
)
