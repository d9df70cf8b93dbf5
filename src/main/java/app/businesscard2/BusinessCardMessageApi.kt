/*
 * Retrofit interface for a card's message endpoints. Every call carries the token header and a
 * workspace id header. Messages are read in pages, created one at a time, and deleted either
 * singly by id or all together. A separate length value is fetched on its own.
 */
package app.businesscard2

import ai.sync.calls.businesscard.data.MessageLengthResponse
import ai.sync.calls.businesscard.data.remote.model.BusinessCardMessageDC

import io.reactivex.Completable
import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface BusinessCardMessageApi {

    /**
     * Paging values go into the query string, for example start=20 and length=20 give
     * ?start=20&length=20.
     */
    @GET("business-card/messages")
    fun getMessages(
            @Header("Authorization") token: String,
            @Header("x-syncai-workspace-id") workspaceId: String,
            @Query("start") start: Int,
            @Query("length") length: Int
    ): Single<List<BusinessCardMessageDC>>

    /**
     * Without an id in the path, this delete targets the whole message collection of the
     * workspace, unlike deleteMessage.
     */
    @DELETE("business-card/messages")
    fun deleteMessages(
            @Header("Authorization") token: String,
            @Header("x-syncai-workspace-id") workspaceId: String
    ): Completable

    /**
     * Returns the server's copy of the message it created.
     */
    @POST("business-card/messages")
    fun createMessage(
            @Header("Authorization") token: String,
            @Header("x-syncai-workspace-id") workspaceId: String,
            @Body request: BusinessCardMessageDC
    ): Single<BusinessCardMessageDC>

    @DELETE("business-card/messages/{message_id}")
    fun deleteMessage(
            @Header("Authorization") token: String,
            @Header("x-syncai-workspace-id") workspaceId: String,
            @Path("message_id") messageId: String
    ): Completable

    @GET("business-card/messages/length")
    fun getMessageLength(
            @Header("Authorization") token: String,
            @Header("x-syncai-workspace-id") workspaceId: String
    ): Single<MessageLengthResponse>
}
