package ai.sync.calls.common.data.contacts.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey
import app.sync3.WorkspaceOwned
import app.sync4.SyncEntity
import app.sync4.SyncEntityType
import app.sync4.SyncStatus

/**
 * A contact row. Phones, emails, addresses and urls live in their own tables keyed by
 * contact_uuid; the rest of the contact's card is the extended_data payload. pending_action holds
 * the change not yet sent to the server ("create", "update" or "remove").
 */
@Entity(
    tableName = "contact",
    indices = [Index(value = ["workspace_id"]), Index(value = ["anchor_contact_id"])]
)
data class ContactDTO(
    @PrimaryKey @ColumnInfo(name = "uuid") override val uuid: String,
    @ColumnInfo(name = "server_id") val serverId: String? = null,
    @ColumnInfo(name = "name") val name: String = "",
    @ColumnInfo(name = "suggestion_name") val suggestName: String = "",
    @ColumnInfo(name = "job_title") val jobTitle: String = "",
    @ColumnInfo(name = "suggestion_job_title") val suggestJobTitle: String = "",
    @ColumnInfo(name = "company") val company: String = "",
    @ColumnInfo(name = "suggestion_company") val suggestCompany: String = "",
    @ColumnInfo(name = "thumbnail") val thumbnailUrl: String = "",
    @ColumnInfo(name = "big_spammer") val isBigSpammer: Boolean = false,
    @ColumnInfo(name = "spam") val spamReportCount: Int = 0,
    @ColumnInfo(name = "geospace_country") val country: String? = null,
    @ColumnInfo(name = "geospace_region") val region: String? = null,
    @ColumnInfo(name = "attrs_spammer") val attrSpammer: Boolean = false,
    @ColumnInfo(name = "attr_not_show") val attrNotShow: Boolean = false,
    @ColumnInfo(name = "is_attr_not_sync") val isAttrNotSync: Boolean = false,
    @ColumnInfo(name = "extended_data") val extendedData: String = "",
    @ColumnInfo(name = "need_load_info") val needLoadInfo: Boolean = false,
    @ColumnInfo(name = "is_personal") val isPersonal: Boolean = false,
    @ColumnInfo(name = "is_archived") val isArchived: Boolean = false,
    @ColumnInfo(name = "has_meetings") val hasMeetings: Boolean? = null,
    @ColumnInfo(name = "pending_action") val pendingAction: String? = null,
    @ColumnInfo(name = "anchor_contact_id") val anchorContactId: String? = null,
    @ColumnInfo(name = "workspace_id") override val workspaceId: String? = null,
    @ColumnInfo(name = "created_at") val createdAt: Long = 0,
    @ColumnInfo(name = "updated_at") val updatedAt: Long = 0
) : WorkspaceOwned, SyncEntity {
    /** The sync state that pending_action and the timestamps describe. */
    @Ignore override val syncStatus: SyncStatus = SyncStatus.createFromAction(createdAt, updatedAt, pendingAction)

    @Ignore override val type = SyncEntityType.CONTACT

    /** The contact this one is merged under (as for calls), else null. */
    val title: String? get() = anchorContactId
}
