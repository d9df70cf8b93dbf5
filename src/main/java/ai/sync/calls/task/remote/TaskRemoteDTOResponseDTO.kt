package ai.sync.calls.task.remote

import app.sync4.EntityResult
import com.google.gson.annotations.SerializedName
import task.data.TaskDC

/**
 * The server's answer for one task of a create or update: its status and the task as stored.
 */
data class TaskRemoteDTOResponseDTO(
    @SerializedName("item_uuid")
    private val itemUuid: String?,
    @SerializedName("status") override val status: Int,
    @SerializedName("message")
    val message: String?,
    @SerializedName("result") override val result: TaskDC?,
) : EntityResult<TaskDC> {
    override val entityUuid: String? get() = itemUuid
}
