package task.data

import ai.sync.calls.task.remote.TaskRemoteDTOResponseDTO
import io.reactivex.Completable
import io.reactivex.Single
import mu.a_2
import mu.h_2
import mu.i_2
import mu.n_2
import mu.o_2

/**
 * Every call carries the Authorization header and the x-syncai-workspace-id header.
 */
interface TaskRemoteApi {

    @n_2("tasks")
    fun createTasks(
            @i_2("Authorization") authHeader: String,
            @i_2("x-syncai-workspace-id") workspaceUuid: String,
            @a_2 tasks: List<TaskDC>
    ): Single<List<TaskRemoteDTOResponseDTO>>

    @o_2("tasks")
    fun updateTasks(
            @i_2("Authorization") authHeader: String,
            @i_2("x-syncai-workspace-id") workspaceUuid: String,
            @a_2 tasks: List<TaskDC>
    ): Single<List<TaskRemoteDTOResponseDTO>>

    /**
     * DELETE sends the uuid list in the request body rather than in the path.
     */
    @h_2(method = "DELETE", path = "tasks", hasBody = true)
    fun deleteTasks(
            @i_2("Authorization") authHeader: String,
            @i_2("x-syncai-workspace-id") workspaceUuid: String,
            @a_2 taskIdList: List<String>
    ): Completable

}
