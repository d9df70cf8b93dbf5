/*
 * Sends contact changes to the server under the sync service contract. Deletions go through
 * pushEntities, which calls the delete endpoint for each contact and then removes related
 * entities. syncEntities and resolveEntities share one upsert path. That path loads caller info
 * for the contacts, drops entries that should not be sent, maps the rest to the remote model,
 * splits them into pages and merges the result of each page into one SyncNetworkResult. The
 * session id from UserStorage goes with every request.
 */
package app.contacts.sync

import ai.sync.calls.common.data.contacts.local.ContactDTO
import ai.sync.calls.common.data.contacts.remote.ContactRemoteResponseDTO
import app.sync4.SyncAction
import app.account2.retryCompletableOnNetworkError
import app.account2.retrySingleOnNetworkError
import app.calls.di2.ContactsShortInfoLoader
import app.context.di.UserStorage
import app.contacts.remote.ContactApi
import app.contacts.remote.ContactDC
import app.di4.DebugLogger
import app.sync3.logMaybe
import app.sync4.SyncEntity
import app.sync4.SyncNetworkResult
import app.sync4.SyncService
import app.sync4.merge
import app.sync4.partitionResults
import app.util2.ignoreNotFound
import app.util2.retryCompletableWithBackoff
import app.util2.retrySingleWithBackoff
import contacts3.RelatedContactEntitiesRemover
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

private const val TAG = "ContactNetworkRepository"

class ContactNetworkRepository(
    private val contactApi: ContactApi,
    private val userSettings: UserStorage,
    private val mapper: ContactDtoMapper,
    private val updateContactCallerInfoUseCase: ContactsShortInfoLoader,
    private val removeRelatedContactEntitiesUseCase: RelatedContactEntitiesRemover,
) : SyncService {

    /**
     * Non-contact entities are ignored, and an empty contact list completes at once with no
     * network call.
     */
    override fun pushEntities(entities: List<SyncEntity>, workspaceId: String?): Completable {
        return Completable.defer {
            val contacts = entities.filterIsInstance<ContactDTO>()
            if (contacts.isNotEmpty()) {
                removeContacts(contacts)
            } else {
                Completable.complete()
            }
        }
    }

    override fun syncEntities(entities: List<SyncEntity>, workspaceId: String?): Maybe<SyncNetworkResult> {
        return upsertEntitiesDeferred(entities, workspaceId)
    }

    override fun resolveEntities(entities: List<SyncEntity>, workspaceId: String?): Maybe<SyncNetworkResult> {
        return upsertEntitiesDeferred(entities, workspaceId)
    }

    /**
     * flatMapCompletable subscribes to every removal without waiting for the previous one, so
     * deletes can run concurrently and the first error ends the whole push.
     */
    private fun removeContacts(contacts: List<ContactDTO>): Completable {
        return Observable.fromIterable(contacts)
            .flatMapCompletable { contact -> removeContactWithRetry(contact) }
    }

    private fun removeContactWithRetry(contact: ContactDTO): Completable {
        return removeContact(contact)
            .doOnSubscribe { DebugLogger.instance.logDebug(TAG, "SYNC: removeContacts REMOVE : $contact") }
            .retryCompletableOnNetworkError()
            .retryCompletableWithBackoff(2)
    }

    /**
     * Deferred so the uuid check and the request are rebuilt on each subscription, including
     * resubscriptions by the retry operators. A blank uuid fails before any request is made, and
     * related entities are removed only after the delete stage completes.
     */
    private fun removeContact(contact: ContactDTO): Completable {
        return Completable.defer {
            if (contact.uuid.isBlank()) {
                return@defer Completable.error(IllegalStateException("Empty uuid"))
            }
            contactApi.deleteContact(userSettings.sessionId, contact.workspaceId, contact.uuid)
                .ignoreNotFound()
                .andThen(removeRelatedContactEntitiesUseCase.removeRelatedEntities(contact.uuid))
                .doOnComplete {
                    DebugLogger.instance.logInfo(TAG, "removeContact DONE ")
                }
        }
    }

    /**
     * Yields an empty Maybe, not an empty result, when no ContactDTO is among the entities.
     */
    private fun upsertEntitiesDeferred(entities: List<SyncEntity>, workspaceId: String?): Maybe<SyncNetworkResult> {
        return Maybe.defer {
            val contacts = entities.filterIsInstance<ContactDTO>()
            if (contacts.isNotEmpty()) {
                upsertContacts(contacts, workspaceId)
            } else {
                Maybe.empty()
            }
        }
            .logMaybe(TAG, entities, "upsert")
    }

    /**
     * The list emitted by loadContactsShortInfo, not the input list, is what gets filtered and
     * uploaded.
     */
    private fun upsertContacts(contacts: List<ContactDTO>, workspaceId: String?): Maybe<SyncNetworkResult> {
        return updateContactCallerInfoUseCase.loadContactsShortInfo(contacts, workspaceId)
            .flatMapMaybe {
                upsertContactsPaged(it, workspaceId)
            }
    }

    /**
     * Contacts with no server id that are marked DELETE are skipped, as are mapped contacts with
     * no phones, name, suggestion name or e-mails. The rest are cut into pages of BATCH_SIZE, and
     * reduce merges the page results pairwise. For example, 600 contacts give pages of 250, 250
     * and 100, which means three requests and two merges. If filtering leaves nothing, reduce
     * receives no items and the Maybe completes empty.
     */
    private fun upsertContactsPaged(contacts: List<ContactDTO>, workspaceId: String?): Maybe<SyncNetworkResult> {
        return Single.fromCallable {
            contacts
                .let { it ->
                    it.filterNot { it.serverId.isNullOrBlank() && it.syncStatus.state == SyncAction.DELETE }
                }
                .let { mapper.mapContacts(it) }
                // Drop contacts that carry no phone, name or e-mail
                .filterNot {
                    it.phones.isNullOrEmpty()
                        && it.name.isNullOrBlank()
                        && it.suggestionName.isNullOrBlank()
                        && it.emails.isNullOrEmpty()
                }
                .chunked(BATCH_SIZE)
        }
            .toObservable()
            .flatMapIterable { it }
            .flatMapSingle { page -> createContactsPage(workspaceId, page) }
            .reduce { a, b -> a.merge(b) }
            .doOnSuccess { DebugLogger.instance.logInfo(TAG, "SYNC: upsertContactsPaged ALL DONE") }
    }

    /**
     * Retry operators are applied per page, so they wrap only this page's request.
     */
    private fun createContactsPage(workspaceId: String?, contacts: List<ContactDC>): Single<SyncNetworkResult> {
        return if (contacts.isNotEmpty()) {
            createContacts(contacts, workspaceId)
                .doOnSubscribe { DebugLogger.instance.logDebug(TAG, "createContactsPaged CREATE page: ${contacts.size}") }
                .retrySingleOnNetworkError()
                .retrySingleWithBackoff(2)
        } else {
            Single.just(SyncNetworkResult.empty())
        }
    }

    /**
     * The uploaded contacts are passed along with the response so toUpsertResult receives both.
     */
    private fun createContacts(contacts: List<ContactDC>, workspaceId: String?): Single<SyncNetworkResult> {
        return contactApi.createContacts(userSettings.sessionId, workspaceId, contacts)
            .map { uploadedContacts -> uploadedContacts.toUpsertResult(contacts) }
    }

    /**
     * The lambda casts each sent entry back to ContactDC for partitionResults.
     */
    private fun List<ContactRemoteResponseDTO>.toUpsertResult(originalContacts: List<ContactDC>): SyncNetworkResult {
        return partitionResults(this, originalContacts) { it as ContactDC }
    }

    companion object {

        /**
         * Maximum number of contacts sent in one createContacts request.
         */
        private const val BATCH_SIZE = 250
    }
}
