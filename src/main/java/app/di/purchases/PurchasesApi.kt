/*
 * Retrofit endpoints for server-side purchases: a GET that lists purchases for one platform type
 * and a POST that submits platform purchases; both take the Authorization header value from the
 * caller and return DCPurchases.
 */
package app.di.purchases

import app.billing2.DCPlatformPurchases
import app.billing2.DCPurchases
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

interface PurchasesApi {

    @GET("billing/purchases/{platform_type}")
    fun getPurchases(
        @Header("Authorization") authHeader: String,
        @Path("platform_type") platformType: String
    ): Single<DCPurchases>

    @POST("billing/purchases")
    fun createPurchase(
        @Header("Authorization") authHeader: String,
        @Body request: DCPlatformPurchases
    ): Single<DCPurchases>
}
