/*
 * Room row for a note on a contact that also takes part in syncing as a SyncEntity, StreamItem and
 * WorkspaceOwned item. contact_uuid must match a ContactDTO uuid, and both deleting a contact and
 * changing its uuid cascade to its notes. The @Ignore fields are not columns; they are computed
 * whenever an instance is built.
 */
package ai.sync.calls.common.data.note.local

import ai.sync.calls.common.data.contacts.local.ContactDTO
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Ignore
import androidx.room.PrimaryKey
import app.sync3.WorkspaceOwned
import app.sync4.StreamItem
import app.sync4.SyncAction
import app.sync4.SyncEntity
import app.sync4.SyncEntityType
import app.sync4.SyncStatus

/**
 * Contact note database entity
 */
@Entity(
    tableName = "contact_note",
    foreignKeys = [
        ForeignKey(
            entity = ContactDTO::class,
            parentColumns = ["uuid"],
            childColumns = ["contact_uuid"],
            onDelete = ForeignKey.CASCADE,
            onUpdate = ForeignKey.CASCADE
        )
    ]
)
data class ContactNoteDTO(
    @ColumnInfo(name = "uuid") @PrimaryKey
    override val uuid: String,

    @ColumnInfo(name = "contact_uuid")
    val contactUuid: String,

    @ColumnInfo(name = "content")
    val content: String,

    @ColumnInfo(name = "created_at")
    override val createdAt: Long,

    @ColumnInfo(name = "updated_at")
    override val updatedAt: Long,

    @ColumnInfo(name = "pending_action")
    val pendingAction: String?,

    @ColumnInfo(name = "workspace_id")
    override val workspaceId: String,

    @ColumnInfo(name = "created_by")
    val createdBy: String,

    @ColumnInfo(name = "updated_by")
    val updatedBy: String,
) : SyncEntity, StreamItem, WorkspaceOwned {

    /**
     * Computed once from pendingAction at construction, so copy(pendingAction = ...) yields a
     * fresh status. Being declared in the body, it is left out of equals, hashCode and copy
     * parameters.
     */
    @Ignore
    override val syncStatus: SyncStatus =
        SyncStatus.fromStreamItemAction(this, pendingAction)

    /**
     * Fixed for every instance, so the sync layer can tell notes from other entity types.
     */
    @Ignore
    override val type: SyncEntityType = SyncEntityType.NOTE
}
