/*
 * Saves a person enrichment and copies it onto every copy of the same contact. saveEnrichment
 * inserts the row, then starts a background chain: ContactAggregator lists the copies, and
 * propagateToCopies builds one enrichment per id. It reads each id's cached row once and calls
 * saveEnrichment again only where the cached value differs, so the recursion stops once every
 * cache matches. After retryCompletable, any remaining error is dropped by onErrorComplete.
 */
package app.report.factory

import ai.sync.calls.report.domain.getCachedEnrichment
import ai.sync.calls.report.domain.upsertEnrichment
import ai.sync.fullreport.person_details.entities.PersonFullEnrichment
import app.account2.JsonConverter
import app.account2.retryCompletable
import app.contacts.copy.ContactAggregator
import app.enrichment.EnrichmentDao
import app.util2.subscribeCompletableLogged
import app.util2.unwrapValue
import contact2.Contact
import io.reactivex.Completable
import io.reactivex.Observable

class EnrichmentSyncService(
    private val jsonUtils: JsonConverter,
    private val getContactCopiesUseCase: ContactAggregator,
    private val enrichmentDAO: EnrichmentDao,
) {

    private fun syncContactCopies(enrichment: PersonFullEnrichment): Completable {
        val contactUuid = enrichment.personId
        return getContactCopiesUseCase
            .getContacts(contactUuid)
            .flatMapCompletable {
                syncCopiesFor(enrichment, contactUuid, it)
            }
            .retryCompletable()
            .onErrorComplete()
    }

    private fun propagateToCopies(
        enrichment: PersonFullEnrichment,
        contactUuid: String,
        copies: List<Contact>
    ): Completable {
        // The person's own uuid is added after the copies, so copies A and B of person P give ids
        // [A, B, P] and P's stored row is compared too.
        val ids = (copies.map { it.uuid } + contactUuid)
        return if (ids.isNotEmpty()) {
            // take(1) ends each read after the first cached value, so later writes to the same id
            // don't trigger this lambda again.
            Observable.fromIterable(ids.map { enrichment.copy(personId = it) })
                .flatMapCompletable { enrichmentCopy ->
                    enrichmentDAO.observeById(enrichmentCopy.personId)
                        .map { getCachedEnrichment(jsonUtils, it) }
                        .take(1)
                        .flatMapCompletable {
                            Completable.fromAction {
                                // only store when the cached enrichment differs
                                val cached = it.unwrapValue()
                                // Equality is checked against a copy whose personId was already
                                // replaced, so the id never causes a difference by itself.
                                if (cached != enrichmentCopy) {
                                    saveEnrichment(enrichmentCopy)
                                }
                            }
                        }
                }
        } else {
            Completable.complete()
        }
    }

    /**
     * The insert runs synchronously on the caller's thread; copy syncing is fire-and-forget, so
     * this returns before any copy is written.
     */
    fun saveEnrichment(personFullEnrichment: PersonFullEnrichment) {
        enrichmentDAO.insert(upsertEnrichment(personFullEnrichment, jsonUtils))
        syncContactCopies(personFullEnrichment).subscribeCompletableLogged()
    }

    private fun syncCopiesFor(
        enrichment: PersonFullEnrichment,
        contactUuid: String,
        copies: List<Contact>
    ): Completable = propagateToCopies(enrichment, contactUuid, copies)
}
