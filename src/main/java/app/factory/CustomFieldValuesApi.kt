/*
 * Retrofit calls that create and delete custom field values in bulk, each sent with an auth header
 * and a workspace id header and returned as RxJava types.
 */
package app.factory

import ai.sync.calls.customfields.data.remote.CustomFieldValuesResponseDTO
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.POST
import retrofit2.http.Body
import retrofit2.http.HTTP
import retrofit2.http.Header

interface CustomFieldValuesApi {

    @POST("/api/v1/custom-fields/values")
    fun createValues(
        @Header("Authorization") authHeader: String,
        @Header("x-syncai-workspace-id") workspaceId: String,
        @Body files: List<CustomFieldValueDC>
    ): Single<List<CustomFieldValuesResponseDTO>>

    @HTTP(method = "DELETE", path = "/api/v1/custom-fields/values", hasBody = true)
    fun deleteValues(
        @Header("Authorization") authHeader: String,
        @Header("x-syncai-workspace-id") workspaceId: String,
        @Body uuids: List<String>
    ): Completable
}
