/*
 * Retrofit declaration for uploading a push token, sent with the caller's Authorization header.
 */
package app.account4

import io.reactivex.Completable
import retrofit2.http.Body
import retrofit2.http.Header

interface PushTokenApi {

    /**
     * The returned Completable finishes without a value.
     */
    @retrofit2.http.PUT("account/push_token")
    fun registerPushToken(@Header("Authorization") authHeader: String, @Body token: TokenRemoteDTO): Completable

}
