/*
 * Describes a task as the remote task API sends and receives it, with Gson field names, and makes
 * it a sync entity and stream item so the sync code can track it.
 */
package task.data

import app.reminder.dao.ReminderDto
import app.sync4.StreamItem
import app.sync4.SyncAction
import app.sync4.SyncEntity
import app.sync4.SyncEntityType
import app.sync4.SyncStatus
import com.google.gson.annotations.SerializedName

/**
 * Times here are in seconds, since TaskMapper multiplies or divides by 1000 when converting to and
 * from the local Task; most fields are nullable because the JSON may omit them.
 */
data class TaskDC(
        @SerializedName("uuid")
        override val uuid: String,
        @SerializedName("title")
        val title: String?,
        @SerializedName("account_id")
        val accountId: String?,
        @SerializedName("status")
        val status: String?,
        @SerializedName("important")
        val important: Boolean?,
        @SerializedName("due_date")
        val dueDate: Int?,
        @SerializedName("created_at")
        override val createdAt: Long,
        @SerializedName("updated_at")
        override val updatedAt: Long,
        @SerializedName("description")
        val description: String?,
        @SerializedName("description_updated_at")
        val descriptionUpdateTime: Int?,
        @SerializedName("relations")
        val relations: List<RelationRemoteDTO>?,
        @SerializedName("repeat")
        val repeat: String?,
        @SerializedName("reminders")
        val reminders: List<ReminderDto>?,
        @SerializedName("type")
        val taskType: String?
) : SyncEntity, StreamItem {

    @Transient
    override var syncStatus: SyncStatus = SyncStatus.fromStreamItem(this, SyncAction.UPDATE.code)

    override val type: SyncEntityType
        get() = SyncEntityType.TASK

    /**
     * This empty companion lets extension functions be declared on TaskDC.Companion.
     */
    companion object
}

/** The name under which SyncEntityType and the task sync code know this class. */
typealias TaskDTO = TaskDC
