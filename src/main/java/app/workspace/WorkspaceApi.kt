package app.workspace

import io.reactivex.Completable
import io.reactivex.v_2
import mu.Body
import mu.GET
import mu.Header
import mu.n_2

interface WorkspaceApi {

    /**
     * The Authorization value is supplied on every call.
     */
    @GET("workspaces")
    fun getWorkspaces(@Header("Authorization") authHeader: String): v_2<List<WorkspaceDC>>

    /**
     * Sends the whole workspace as the body and expects no response payload.
     */
    @n_2("workspaces")
    fun updateWorkspace(@Header("Authorization") authHeader: String, @Body workspace: WorkspaceDC): Completable
}
