/*
 * Retrofit interface for the remote business-card endpoints, where each call returns an RxJava
 * Single or Completable that sends its request only when subscribed. Every method takes the raw
 * Authorization header value. The card read, write and delete calls also send a workspace id
 * header, while the slug and image calls send only the token. The image calls pair a request for
 * an upload URL with a confirmation addressed by image id.
 */
package app.businesscard2

import ai.sync.calls.amazon.image.GetUploadUrlRequest
import ai.sync.calls.amazon.image.GetUploadUrlResponse
import ai.sync.calls.businesscard.data.CreateBusinessCardResponse
import ai.sync.calls.businesscard.data.IsSlugAvailableRequest
import ai.sync.calls.businesscard.data.IsSlugAvailableResponse
import ai.sync.calls.businesscard.data.remote.model.BusinessCardDC
import ai.sync.calls.businesscard.data.remote.model.BusinessCardResponseDC

import io.reactivex.Completable
import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface BusinessCardApi {

    /**
     * The path carries no card id, so the card returned depends only on the token and workspace
     * headers.
     */
    @GET("business-card")
    fun getBusinessCard(
            @Header("Authorization") token: String,
            @Header("x-syncai-workspace-id") workspaceId: String
    ): Single<BusinessCardResponseDC>

    @DELETE("business-card")
    fun deleteBusinessCard(
            @Header("Authorization") token: String,
            @Header("x-syncai-workspace-id") workspaceId: String
    ): Completable

    /**
     * Unlike the card calls, this check sends no workspace header, so availability is asked with
     * the token alone.
     */
    @POST("business-card/slug-availability")
    fun checkSlugAvailability(
            @Header("Authorization") token: String,
            @Body isSlugAvailableRequest: IsSlugAvailableRequest
    ): Single<IsSlugAvailableResponse>

    /**
     * Update uses PUT on the same path, body type and response type as createBusinessCard; only
     * the HTTP verb tells the two apart.
     */
    @PUT("business-card")
    fun updateBusinessCard(
            @Header("Authorization") token: String,
            @Header("x-syncai-workspace-id") workspaceId: String,
            @Body body: BusinessCardDC
    ): Single<CreateBusinessCardResponse>

    @POST("business-card/images/upload-url")
    fun requestImageUploadUrl(
            @Header("Authorization") token: String,
            @Body request: GetUploadUrlRequest
    ): Single<GetUploadUrlResponse>

    @POST("business-card")
    fun createBusinessCard(
            @Header("Authorization") token: String,
            @Header("x-syncai-workspace-id") workspaceId: String,
            @Body body: BusinessCardDC
    ): Single<CreateBusinessCardResponse>

    /**
     * Retrofit fills {id} from imageId and URL-encodes it by default.
     */
    @POST("business-card/images/{id}/upload-confirm")
    fun confirmImageUpload(
            @Header("Authorization") token: String,
            @Path("id") imageId: String
    ): Completable
}
