/*
 * Declares the Retrofit endpoints for account updates and deletion, sign-in through Microsoft or
 * Google credentials, logout and two debug calls, and Retrofit builds the implementation from the
 * annotations. Calls that need a session take the full Authorization header value from the caller.
 * Each method returns an RxJava source, so no request is sent until it is subscribed.
 */
package account

import app.auth.model.GoogleCredentials
import app.auth.model.Login
import app.auth.model.MicrosoftCredentials
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Url

interface AccountApi {
    @PATCH("account")
    fun updateAccount(@Header("Authorization") authHeader: String, @Body name: FullName): Completable

    @DELETE("account")
    fun deleteAccount(@Header("Authorization") authHeader: String): Completable

    @POST("vendor/connect/microsoft")
    fun connectMicrosoftWithLanguage(
        @Header("accept-language") language: String,
        @Body body: MicrosoftCredentials,
    ): Single<Login>

    /**
     * Same endpoint as the call above, but sent without an accept-language header.
     */
    @POST("vendor/connect/microsoft")
    fun connectMicrosoft(@Body body: MicrosoftCredentials): Single<Login>

    @POST("vendor/connect/google_com")
    fun connectGoogleWithLanguage(
        @Header("accept-language") language: String,
        @Body body: GoogleCredentials,
    ): Single<Login>

    @POST("vendor/connect/google_com")
    fun connectGoogle(@Body body: GoogleCredentials): Single<Login>

    @GET("debug/unauthorized")
    fun debugUnauthorized(): Single<Unit>

    @POST("debug/delete_account")
    fun debugDeleteAccount(@Body body: AccountEmail): Completable

    @PUT("account/logout")
    fun logout(@Header("Authorization") authHeader: String): Completable

    @PUT
    fun sendToUrl(@Header("Authorization") authHeader: String, @Url fullUrl: String): Completable
}
