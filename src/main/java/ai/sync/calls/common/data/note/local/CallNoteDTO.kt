/*
 * Room row for a note tied to one call. call_uuid must match an existing uuid in CallInfoDTO's
 * table, and deleting that call deletes its notes. NoteLocalFtsDTO builds its full-text index from
 * this entity's content.
 */
package ai.sync.calls.common.data.note.local

import ai.sync.calls.calls.data.local.CallInfoDTO
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey

/**
 * onUpdate keeps Room's default NO_ACTION, unlike ContactNoteDTO, so a change to a call's uuid is
 * not cascaded into its notes.
 */
@Entity(
    tableName = "note",
    foreignKeys =
        [
            ForeignKey(
                entity = CallInfoDTO::class,
                parentColumns = ["uuid"],
                childColumns = ["call_uuid"],
                onDelete = ForeignKey.CASCADE,
            )
        ]
)
data class CallNoteDTO(
    @ColumnInfo(name = "uuid")
    @PrimaryKey
    val uuid: String,
    @ColumnInfo(name = "call_uuid")
    val callUuid: String,
    @ColumnInfo(name = "phone")
    val phone: String,
    @ColumnInfo(name = "subject")
    val subject: String?,
    @ColumnInfo(name = "content")
    val content: String?,
    @ColumnInfo(name = "created_at")
    val createdAt: Long,
    @ColumnInfo(name = "updated_at")
    val updatedAt: Long,
    @ColumnInfo(name = "pending_action")
    val pendingAction: String?,
)
