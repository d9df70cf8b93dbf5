/*
 * Declares Retrofit endpoints for caller lookup: a batch POST to callers with a
 * CallersRequestBody, and a GET for one phone number in the path. Both take the Authorization
 * header value from the calling code.
 */
package app.di.caller

import io.reactivex.Maybe
import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

interface CallersApi {

    @POST("callers")
    fun postCallers(@Body body: CallersRequestBody, @Header("Authorization") authHeader: String): Single<Map<String, CallerInfo>>

    @GET("callers/{phone_number}")
    fun getCaller(@Path("phone_number") phone_number: String, @Header("Authorization") authHeader: String): Maybe<CallerInfo>
}
