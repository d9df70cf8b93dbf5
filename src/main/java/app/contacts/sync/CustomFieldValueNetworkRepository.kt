/*
 * Syncs the custom field values of one workspace with the server. Pull and fetch both keep only
 * CustomFieldValue entities, log and drop those with blank values, then send the rest in pages of
 * 250 through createValues and merge the per-page SyncNetworkResults into one. Pushing sends the
 * uuids of the given values to the delete endpoint in pages of 200. Each request carries the
 * session id from UserStorage as its auth header.
 */
package app.contacts.sync

import app.customfield.model.CustomFieldValue
import app.factory.CustomFieldValueDc
import app.factory.CustomFieldValuesApi
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import app.di4.DebugLogger
import network.handleCompletableErrors
import network.handleSingleErrors
import app.context.di.UserStorage
import app.sync4.SyncEntity
import app.sync4.SyncNetworkResult
import app.sync4.WorkspaceSyncService
import app.sync4.merge
import app.sync4.partitionResults
import app.util2.retryCompletable
import app.util2.retrySingle

class CustomFieldValueNetworkRepository(
    private val api: CustomFieldValuesApi,
    private val userSettings: UserStorage,
    private val mapper: CustomFieldValueMapper
) : WorkspaceSyncService {

    override fun pushWorkspaceEntities(
        entities: List<SyncEntity>,
        workspaceId: String
    ): Completable {
        // Deferred so that filtering happens on subscription. With no CustomFieldValue present,
        // nothing is deleted and the Completable completes at once.
        return Completable.defer {
            val filterIsInstance = entities.filterIsInstance<CustomFieldValue>()
            if (filterIsInstance.isEmpty())
                Completable.complete()
            else
                deleteValuesPaged(filterIsInstance.map { it.uuid }.toList(), workspaceId)
        }
    }

    override fun pullWorkspaceEntities(
        entities: List<SyncEntity>,
        workspaceId: String
    ): Maybe<SyncNetworkResult> = upsertEntitiesDeferred(
        entities = entities,
        workspaceId = workspaceId
    )

    override fun fetchWorkspaceEntities(
        entities: List<SyncEntity>,
        workspaceId: String
    ): Maybe<SyncNetworkResult> = upsertEntitiesDeferred(
        entities = entities,
        workspaceId = workspaceId
    )

    /**
     * For example, 450 uuids give pages of 200, 200 and 50, and the Completable completes once
     * every page's delete has completed.
     */
    private fun deleteValuesPaged(valueUuids: List<String>, workspaceId: String): Completable =
        Observable.fromIterable(valueUuids.chunked(200))
            .flatMapCompletable { page ->
                deleteValues(page, workspaceId)
            }
            .doOnComplete {
                DebugLogger.instance.logDebug("CallNetworkRepository", "SYNC: removeCustomFieldValuesPaged ALL DONE")
            }

    private fun createValues(
        customFieldValue: List<CustomFieldValueDc>,
        workspaceId: String
    ) = api.createValues(getAuthHeader(), workspaceId, customFieldValue)
        .map { raw ->
            partitionResults(raw, customFieldValue) {
                if (it is CustomFieldValueDc) mapper.toDomainValue(it, workspaceId) else it
            }
        }

    private fun upsertValues(customFieldValue: List<CustomFieldValue>, workspaceId: String) =
        upsertValuesPaged(customFieldValue, workspaceId)

    private fun filterBlankValues(values: List<CustomFieldValue>) =
        values.filter { it.value.isBlank() }

    private fun filterNonBlankValues(values: List<CustomFieldValue>) =
        values.filter { it.value.isNotBlank() }

    /**
     * If every value was blank the list is empty, no page is produced, and reduce yields an empty
     * Maybe rather than an empty result. An error still present after handleSingleErrors and
     * retrySingle(2) fails the whole Maybe.
     */
    private fun upsertValuesPaged(
        customFieldValue: List<CustomFieldValue>,
        workspaceId: String
    ): Maybe<SyncNetworkResult> {
        // Pages are built and mapped to API objects inside fromCallable, so the work runs on
        // subscription. For example, 600 values become pages of 250, 250 and 100.
        return Single.fromCallable {
            customFieldValue.chunked(250)
                .map { mapper.toApiValues(it) }
        }
            .toObservable()
            .flatMapIterable { pages -> pages }
            .flatMapSingle { page ->
                if (page.isNotEmpty())
                    createValues(page, workspaceId)
                        .doOnSubscribe {
                            DebugLogger.instance.logDebug(
                                TAG,
                                "upsertCustomFieldValuesPaged page: ${page.size}"
                            )
                        }
                        .handleSingleErrors()
                        .retrySingle(2)
                else
                    Single.just(SyncNetworkResult.empty())
            }
            .reduce { left, right -> left.merge(right) }
            .doOnSuccess {
                DebugLogger.instance.logDebug(TAG, "SYNC: upsertCustomFieldValuesPaged ALL DONE")
            }
    }

    private fun upsertEntitiesDeferred(
        entities: List<SyncEntity>,
        workspaceId: String
    ): Maybe<SyncNetworkResult> = Maybe.defer {
        val list = entities.filterIsInstance<CustomFieldValue>()
        if (list.isEmpty()) {
            Maybe.empty()
        } else {
            val nonBlankValues = filterNonBlankValues(list)
            val blankValues = filterBlankValues(list)

            // Blank values are only reported, never sent
            if (blankValues.isNotEmpty())
                DebugLogger.instance.logError(TAG, "Empty values: $blankValues")

            upsertValues(nonBlankValues, workspaceId)
        }
    }

    /**
     * Unlike the upsert path, errors remaining after retryCompletable(2) are swallowed by
     * onErrorComplete, so a failed delete page does not stop the other pages or the sync.
     */
    private fun deleteValues(values: List<String>, workspaceId: String): Completable =
        api.deleteValues(getAuthHeader(), workspaceId, values)
            .handleCompletableErrors()
            .retryCompletable(2)
            .onErrorComplete()

    private fun getAuthHeader() = userSettings.sessionId

    companion object {
        private const val TAG = "CustomFieldValueNetworkRepository"
    }
}
