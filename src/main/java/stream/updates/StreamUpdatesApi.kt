/*
 * Retrofit declarations for paged stream updates, sending the requested length and an optional
 * update token, with one variant scoped by a workspace header and one without.
 */
package stream.updates

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface StreamUpdatesApi {
    @GET("stream/updates")
    fun fetchStreamUpdates(
        @Header("Authorization") token: String,
        @Header("x-syncai-workspace-id") workspaceUuid: String,
        @Header("worker") isWorker: String?,
        @Query("length") length: Int,
        @Query("update_token") updateToken: String?
    ): Single<StreamDC>

    /**
     * Same endpoint, but the workspace header is left out.
     */
    @GET("stream/updates")
    fun fetchStreamUpdatesWithoutWorkspace(
        @Header("Authorization") token: String,
        @Header("worker") isWorker: String?,
        @Query("length") length: Int,
        @Query("update_token") updateToken: String?
    ): Single<StreamDC>
}
