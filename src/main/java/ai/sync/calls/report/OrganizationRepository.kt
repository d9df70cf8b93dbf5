package ai.sync.calls.report

import ai.sync.calls.report.data.local.EnrichmentDTO
import ai.sync.fullreport.organization.entities.OrganizationFullEnrichment
import ai.sync.fullreport.organization.entities.response.DCCompanyEnrichedResponse
import app.account2.JsonConverter
import app.context.di.UserStorage
import app.enrichment.EnrichmentDao
import com.gojuno.koptional.Optional
import com.gojuno.koptional.toOptional
import com.google.gson.reflect.TypeToken
import enrichment.api.EnrichmentApi
import io.reactivex.Completable
import io.reactivex.Observable

/**
 * The organisations' reports: asked of the server by company id, and cached in the enrichment
 * table as the server's answer.
 */
class OrganizationRepository(
    private val userStorage: UserStorage,
    private val enrichmentApi: EnrichmentApi,
    private val enrichmentDao: EnrichmentDao,
    private val jsonConverter: JsonConverter
) {
    private val responseType = object : TypeToken<DCCompanyEnrichedResponse>() {}

    /** The cached enrichment (None while there is none), again on each change of the table. */
    fun observeOrganization(organizationId: String): Observable<Optional<OrganizationFullEnrichment>> =
        enrichmentDao.observeById(organizationId).map { rows ->
            val response = rows.firstOrNull()?.let { jsonConverter.fromJson(it.data, responseType) }
            response?.let { OrganizationFullEnrichment(organizationId, it.expiryTime, it.data) }.toOptional()
        }

    /** Asks the server for the organisation's enrichment and caches the answer. */
    fun loadOrganization(organizationId: String): Completable =
        enrichmentApi.enrichCompany(userStorage.sessionId, mapOf("company_uuid1" to organizationId))
            .flatMapCompletable { response ->
                Completable.fromAction {
                    enrichmentDao.insert(EnrichmentDTO(organizationId, jsonConverter.toJson(response, responseType) ?: "{}"))
                }
            }
}
