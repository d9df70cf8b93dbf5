/*
 * Requests enrichment for a general person, an organization or a caller, then writes the returned
 * photo URL and workplace title back to the contact. loadEnrichment picks a request payload by
 * entity type, and requestEnrichment sends it with the session id. An empty payload skips the
 * network and yields an empty response. updateContact then applies the fields and hands the change
 * flag to syncOnComplete before the response is emitted.
 */
package app.report.factory

import ai.sync.fullreport.common.entities.FullReportEntityType
import ai.sync.fullreport.person_details.entities.responce.DCPersonEnrichedResponse
import app.contacts.di.SyncLocalCallsUseCase
import app.contacts.di.syncOnComplete
import app.context.di.UserStorage
import app.contacts.dao.ContactDao
import app.di4.NetworkInterceptors
import contact2.ContactExtendedData
import contact2.ContactRepository
import enrichment.api.EnrichmentApi
import io.reactivex.Completable
import io.reactivex.Single

class PersonEnrichmentRepository(
    private val userSettings: UserStorage,
    private val enrichmentApi: EnrichmentApi,
    private val contactDAO: ContactDao,
    private val contactUseCase: ContactRepository,
    private val syncUseCase: SyncLocalCallsUseCase
) {
    fun loadEnrichment(
        personId: String,
        type: FullReportEntityType
    ): Single<DCPersonEnrichedResponse> {
        // error() runs while the chain is being built, so an unsupported type throws from
        // loadEnrichment itself instead of producing a failed Single.
        return when (type) {
            FullReportEntityType.GENERAL_PERSON -> {
                Single.just(mapOf<String, Any>("person_uuid1" to personId))
            }

            FullReportEntityType.ORGANIZATION -> {
                Single.just(mapOf<String, Any>("company_uuid1" to personId))
            }

            // Caller payloads come from the contact's stored phones and emails and may be empty if
            // it has neither.
            FullReportEntityType.CALLER -> {
                contactUseCase.getExtendedData(personId)
                    .map { extractContactFields(it) }
            }

            else -> error("Unsupported type : $type")
        }.flatMap { requestEnrichment(personId, it) }
    }

    private fun requestEnrichment(
        personId: String,
        payload: Map<String, Any>,
    ): Single<DCPersonEnrichedResponse> {
        // With an empty payload the response holds only nulls, so updateContact changes nothing
        // and passes false.
        val enrichmentRequest = if (payload.isNotEmpty()) {
            enrichmentApi.enrichPerson(userSettings.sessionId, payload.mapValues { it.value.toString() })
        } else {
            Single.just(DCPersonEnrichedResponse(null, null))
        }
        return enrichmentRequest
            .doOnError {
                NetworkInterceptors.DebugLogger.instance.logError("Enrichment", "Error", it)
            }
            .flatMap { response ->
                updateContact(personId, response)
                    .andThen(Single.just(response))
            }
    }

    private fun updateContact(
        personId: String,
        response: DCPersonEnrichedResponse
    ): Completable {
        // changes is the result of updateContactFields, or false when the response carries no
        // person data.
        return Single.fromCallable {
            response.personEnrichedData?.let { data ->
                contactDAO.updateContactFields(
                    personId,
                    data.photoUrl,
                    data.workplace?.title
                )
            } ?: false
        }.flatMapCompletable { changes ->
            Completable.complete().syncOnComplete(syncUseCase, changes)
        }
    }

    companion object {
        private fun extractContactFields(
            it: ContactExtendedData
        ): Map<String, Any> {
            // LinkedHashMap keeps insertion order, so phone comes before email.
            return LinkedHashMap<String, Any>().apply {
                // The first phone that isn't the placeholder is normalized and sent; if none
                // remains, no phone key is added.
                if (it.phones.isNotEmpty()) {
                    // placeholder numbers of all zeros are skipped
                    it.phones
                        .filter { it.phone != "00000000000000000000" }
                        .map { it.normalizedPhoneNumber }
                        .firstOrNull()
                        ?.let { put("phone", it) }
                }
                // Only the first email address is sent.
                if (it.emails.isNotEmpty()) {
                    put("email", it.emails.map { it.address }.first())
                }
            }
        }
    }

}
