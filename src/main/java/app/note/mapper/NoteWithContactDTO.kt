package app.note.mapper

import androidx.room.ColumnInfo

/**
 * DataTransferObject to detailed Note and contact.
 *
 */
data class NoteWithContactDTO(
    @ColumnInfo(name = "uuid")
    val uuid: String,

    @ColumnInfo(name = "contact_uuid")
    val contactUuid: String,

    @ColumnInfo(name = "contact_phone")
    val contactPhone: String?,

    @ColumnInfo(name = "email")
    val contactEmail: String?,

    @ColumnInfo(name = "name")
    val name: String?,

    @ColumnInfo(name = "suggestion_name")
    val suggestName: String?,

    @ColumnInfo(name = "thumbnail")
    val thumbnail: String?,

    @ColumnInfo(name = "content")
    val content: String?,

    @ColumnInfo(name = "updated_at")
    val updatedAt: Long,

    @ColumnInfo(name = "created_at")
    val createdAt: Long,

    @ColumnInfo(name = "pending_action")
    val pendingAction: String?,

    @ColumnInfo(name = "created_by")
    val createdBy: String,

    @ColumnInfo(name = "updated_by")
    val updatedBy: String

)
