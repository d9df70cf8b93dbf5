/*
 * Declares the Retrofit calls that list workspaces and patch one, each sending the given
 * Authorization header value unchanged.
 */
package app.workspace

import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH

interface WorkspaceApi {

    @GET("workspaces")
    fun getWorkspaces(@Header("Authorization") authHeader: String): Single<List<WorkspaceDC>>

    @PATCH("workspaces")
    fun updateWorkspace(@Header("Authorization") authHeader: String, @Body workspace: WorkspaceDC): Completable
}
