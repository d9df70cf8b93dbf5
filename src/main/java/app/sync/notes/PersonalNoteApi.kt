/*
 * Retrofit calls for personal notes: fetch all, create a batch and delete one by id, each sending
 * only an authorization header and no workspace header. Creation answers with a list of response
 * wrappers.
 */
package app.sync.notes

import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

interface PersonalNoteApi {
    @GET("personal-notes")
    fun getPersonalNotes(@Header("Authorization") authHeader: String): Single<List<PersonalNoteDC>>

    @POST("personal-notes")
    fun createPersonalNotes(
        @Header("Authorization") authHeader: String,
        @Body notes: List<PersonalNoteDC>
    ): Single<List<PersonalNoteRemoteResponseDTO>>

    /**
     * Here the header comes before the id, unlike the contact note delete.
     */
    @DELETE("personal-notes/{id}")
    fun deletePersonalNote(@Header("Authorization") authHeader: String,
                           @Path("id") id: String): Completable
}
