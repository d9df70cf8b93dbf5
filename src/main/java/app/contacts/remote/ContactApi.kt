/*
 * Retrofit endpoints that create, delete and export contacts; each returns an RxJava type, so a
 * request is sent only when it is subscribed. Each method takes the Authorization header value
 * from its caller, and most also send the workspace id header.
 */
package app.contacts.remote

import ai.sync.calls.common.data.contacts.remote.ContactRemoteResponseDTO

import io.reactivex.Completable
import io.reactivex.Single

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Streaming

import okhttp3.ResponseBody

interface ContactApi {

  /**
   * Posts the whole list in one request and emits the server's response list as DTOs.
   */
  @POST("contacts")
  fun createContacts(
    @Header("Authorization") authHeader: String,
    @Header("x-syncai-workspace-id") workspaceId: String?,
    @Body contact: List<ContactDC>
  ): Single<List<ContactRemoteResponseDTO>>

  @DELETE("contacts/{contact_id}")
  fun deleteContact(
    @Header("Authorization") authHeader: String,
    @Header("x-syncai-workspace-id") workspaceId: String?,
    @Path("contact_id") contactId: String
  ): Completable

  /**
   * Unlike the other calls here, this one sends no workspace header.
   */
  @DELETE("contacts")
  fun deleteAllContacts(@Header("Authorization") authHeader: String): Completable

  /**
   * Streaming keeps Retrofit from buffering the whole export in memory, so the caller must read
   * and close the ResponseBody. Wrapping it in Response lets the caller check the HTTP status
   * itself.
   */
  @GET("contacts/export")
  @Streaming
  fun exportContacts(
    @Header("Authorization") authHeader: String,
    @Header("x-syncai-workspace-id") workspaceID: String
  ): Single<Response<ResponseBody>>
}
