/*
 * Declares the Retrofit endpoints that create, update and delete tasks in bulk; every call carries
 * an Authorization header and the workspace id header.
 */
package task.data

import ai.sync.calls.task.remote.TaskRemoteDTOResponseDTO
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST

interface TaskRemoteApi {

    @POST("tasks")
    fun createTasks(
            @Header("Authorization") authHeader: String,
            @Header("x-syncai-workspace-id") workspaceUuid: String,
            @Body tasks: List<TaskDC>
    ): Single<List<TaskRemoteDTOResponseDTO>>

    @PATCH("tasks")
    fun updateTasks(
            @Header("Authorization") authHeader: String,
            @Header("x-syncai-workspace-id") workspaceUuid: String,
            @Body tasks: List<TaskDC>
    ): Single<List<TaskRemoteDTOResponseDTO>>

    @HTTP(method = "DELETE", path = "tasks", hasBody = true)
    fun deleteTasks(
            @Header("Authorization") authHeader: String,
            @Header("x-syncai-workspace-id") workspaceUuid: String,
            @Body taskIdList: List<String>
    ): Completable

}
