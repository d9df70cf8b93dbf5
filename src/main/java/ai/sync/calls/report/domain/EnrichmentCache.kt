package ai.sync.calls.report.domain

import ai.sync.calls.report.data.local.EnrichmentDTO
import ai.sync.fullreport.person_details.entities.PersonFullEnrichment
import ai.sync.fullreport.person_details.entities.responce.DCPersonEnrichedResponse
import app.account2.JsonConverter
import com.gojuno.koptional.None
import com.gojuno.koptional.Optional
import com.gojuno.koptional.toOptional
import com.google.gson.reflect.TypeToken

/**
 * The person's enrichment that the enrichment table holds for one id ([rows] is that query's
 * answer): None when there is no row or its JSON doesn't read.
 */
fun getCachedEnrichment(jsonConverter: JsonConverter, rows: List<EnrichmentDTO>): Optional<PersonFullEnrichment> {
    val row = rows.firstOrNull() ?: return None
    val response = jsonConverter.fromJson(row.data, object : TypeToken<DCPersonEnrichedResponse>() {})
        ?: return None
    return PersonFullEnrichment(row.id, response.expiryTime, response.personEnrichedData).toOptional()
}

/** The enrichment table's row for [enrichment]: the server's answer kept as its JSON text. */
fun upsertEnrichment(enrichment: PersonFullEnrichment, jsonConverter: JsonConverter): EnrichmentDTO {
    val response = DCPersonEnrichedResponse(enrichment.expiryTime, enrichment.fullEnrichment)
    val json = jsonConverter.toJson(response, object : TypeToken<DCPersonEnrichedResponse>() {})
    return EnrichmentDTO(enrichment.personId, json ?: "{}")
}
