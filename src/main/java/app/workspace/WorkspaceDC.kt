/*
 * Models a workspace as the workspaces endpoints exchange it through Gson, and lets it take part
 * in sync as both a SyncEntity and a StreamItem.
 */
package app.workspace

import app.di.worker.SubscriptionDC as Subscription
import app.sync4.SyncAction
import app.sync4.StreamItem
import app.sync4.SyncEntity
import app.sync4.SyncEntityType
import app.sync4.SyncStatus
import com.google.gson.annotations.SerializedName

/**
 * Only uuid and the two timestamps are required; Gson does not run Kotlin default arguments when
 * it builds instances, so absent optional keys still end up null.
 */
data class WorkspaceDC(
    @SerializedName("uuid")
        override val uuid: String,
    @SerializedName("name")
        val name: String? = null,
    @SerializedName("industry")
        val industry: String? = null,
    @SerializedName("company_size")
        val companySize: String? = null,
    @SerializedName("thumbnail")
        private val thumbnail: String? = null,
    @SerializedName("subscription")
        val subscription: Subscription? = null,
    @SerializedName("created_at")
        override val createdAt: Long,
    @SerializedName("updated_at")
        override val updatedAt: Long,
    @SerializedName("member_access_all_contacts")
        val memberAccessAllContacts: Boolean? = null,
    @SerializedName("is_personal")
        val isPersonal: Boolean? = null,
    @SerializedName("last_login_at")
        val lastLoginAt: Long? = null
) : SyncEntity, app.sync4.StreamItem {

    /**
     * Worked out on each read and kept out of Gson's fields: a workspace read from the server is an
     * updated workspace, with its own timestamps.
     */
    override val syncStatus: SyncStatus
        get() = SyncStatus.fromStreamItem(this, SyncAction.UPDATE.code)

    /**
     * Fixed to WORKSPACE, whereas StreamItemDC derives its type from the item_type key.
     */
    override val type: SyncEntityType
        get() = SyncEntityType.WORKSPACE
}
