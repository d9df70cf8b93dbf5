package enrichment.api

import ai.sync.fullreport.organization.entities.response.DCCompanyEnrichedResponse
import ai.sync.fullreport.person_details.entities.responce.DCPersonEnrichedResponse
import io.reactivex.v_2
import mu.a_2
import mu.i_2
import mu.o_2

interface EnrichmentApi {
    /**
     * Both methods use the same "enrich/full" path. Only the body map and the response type
     * differ.
     */
    @o_2("enrich/full")
    fun enrichPerson(
        @i_2("Authorization") token: String,
        @a_2 contactUuidWrapper: Map<String, String>
    ): v_2<DCPersonEnrichedResponse>

    @o_2("enrich/full")
    fun enrichCompany(
        @i_2("Authorization") token: String,
        @a_2 companyUrlWrapper: Map<String, String>
    ): v_2<DCCompanyEnrichedResponse>
}
