/*
 * Retrofit endpoints for the server's stored calls (count, delete and sync), each authorized by an
 * Authorization header value the caller supplies.
 */
package app.provider.service

import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PUT
import retrofit2.http.Query
import app.calls.sync2.CallsLengthDTO
import app.calls.sync2.SyncBody
import app.calls.sync2.SyncCallDC

interface CallApi {

    @GET("calls/length")
    fun getLength(@Header("Authorization") authHeader: String): Single<CallsLengthDTO>

    /**
     * The debug flag travels as a query parameter; the Completable carries no response body.
     */
    @DELETE("calls")
    fun deleteCalls(@Header("Authorization") authHeader: String, @Query("debug") isDebug: Boolean): Completable

    @PUT("calls/sync")
    fun syncCalls(@Header("Authorization") authHeader: String, @Body body: SyncBody): Single<SyncCallDC>
}
