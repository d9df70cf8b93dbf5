/*
 * Retrofit endpoint that posts a callback request body with an Authorization header and answers
 * with one Single response.
 */
package app.callback.api

import io.reactivex.Single
import retrofit2.http.POST
import retrofit2.http.Body
import retrofit2.http.Header

interface CallbackApi {

    @POST("assistant/calls/callback")
    fun requestCallback(
        @Header("Authorization") authHeader: String,
        @Body body: CallbackRemoteDTO
    ): Single<CallbackResponseRemoteDTO>
}
