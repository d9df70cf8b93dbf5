/*
 * Retrofit declarations for two enrichment calls that POST to the same enrich/full path and differ
 * only in the response type the reply is parsed into.
 */
package enrichment.api

import ai.sync.fullreport.organization.entities.response.DCCompanyEnrichedResponse
import ai.sync.fullreport.person_details.entities.responce.DCPersonEnrichedResponse
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface EnrichmentApi {
    /**
     * The body map is serialized by the configured converter, so its keys name the fields sent.
     */
    @POST("enrich/full")
    fun enrichPerson(
        @Header("Authorization") token: String,
        @Body contactUuidWrapper: Map<String, String>
    ): Single<DCPersonEnrichedResponse>

    /**
     * Same path as enrichPerson; only the body content and expected reply differ.
     */
    @POST("enrich/full")
    fun enrichCompany(
        @Header("Authorization") token: String,
        @Body companyUrlWrapper: Map<String, String>
    ): Single<DCCompanyEnrichedResponse>
}
