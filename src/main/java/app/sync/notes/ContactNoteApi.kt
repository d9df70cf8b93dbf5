/*
 * Retrofit calls for contact notes: a batch create that posts ContactNoteDC items with an
 * authorization header and a workspace header, and a delete by note id.
 */
package app.sync.notes

import ai.sync.calls.common.data.note.remote.NoteRemoteResponseDTO
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

interface ContactNoteApi {
    @POST("notes")
    fun createNotes(
        @Header("Authorization") authHeader: String,
        @Header("x-syncai-workspace-id") workspaceId: String,
        @Body notes: List<ContactNoteDC>
    ): Single<List<NoteRemoteResponseDTO>>

    /**
     * Takes only the authorization header, with no workspace header.
     */
    @DELETE("notes/{id}")
    fun deleteNote(@Path("id") id: String,
                      @Header("Authorization") authHeader: String): Completable

}
