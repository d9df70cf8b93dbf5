package app.calls.di2

import ai.sync.calls.calls.data.AppDatabase
import ai.sync.calls.syvitec.domain.contact.GetCallersInfoUseCase
import ai.sync.calls.search.base.domain.ContactSearch
import app.calllog.merge.CallerContact
import app.contacts.dao.ContactDao
import app.contacts.dao.getNeedLoadInfo
import io.reactivex.Completable
import app.di4.DebugLogger

/**
 * Use case for loading and persisting caller information.
 *
 * The flow is:
 * 1. Query the contacts that need caller info via `getNeedLoadInfo`
 * 2. Fetch the caller info via [GetCallersInfoUseCase]
 * 3. Persist it via [SaveCallerInfoUseCase]
 *
 * ## Trigger Management
 *
 * Similar to [SaveContactsUseCase], this class manages the search triggers via [createDropRestoreCompletable]:
 * - **Drop before save**: When the batch has at least 50 callers and the triggers are not dropped yet
 * - **Save data**: All entities are inserted
 * - **Restore after**: When the batch has at least 50 callers
 *
 * @param contactDAO DAO for querying local contacts
 * @param database Database used for trigger management
 * @param getCallersInfoUseCase Fetches caller info
 * @param saveCallerInfoUseCase Persists caller info to the database
 *
 * @see GetCallersInfoUseCase
 * @see SaveCallerInfoUseCase
 * @see ContactSearch
 */
class LoadCallersInfoUseCase(
    private val contactDAO: ContactDao,
    private val database: AppDatabase,
    private val getCallersInfoUseCase: GetCallersInfoUseCase,
    private val saveCallerInfoUseCase: SaveCallerInfoUseCase,
) {
    /**
     * TAG is used for this class's logs.
     */
    companion object {
        private const val TAG = "LoadCallersInfoUseCase"
    }
    /**
     * Creates a [Completable] that drops or restores search triggers when contact search handling
     * is enabled and there are at least 50 contacts.
     */
    private fun createDropRestoreCompletable(
        contactsSize: Int,
        drop: Boolean,
        handleContactSearch: Boolean = true,
    ): Completable {
        // This is the same rule as in SaveContactsUseCase, but without the debug logging.
        return Completable.fromAction {
            // For example, 49 callers skip the trigger update and 50 callers perform it.
            val skipCondition = !(handleContactSearch && contactsSize >= 50)

            // If the contacts are not enough, skip the dropping and restoring of triggers
            if (skipCondition) return@fromAction
            // drop = true removes the search triggers and drop = false recreates them.
            ContactSearch.updateTriggers(database, drop)
        }
    }

    /**
     * Loads caller information for all contacts that need it.
     *
     * ## Flow Steps
     *
     * 1. **Query DB** — `getNeedLoadInfo(contactDAO, workspaceUuid)` fetches the contacts that need caller info
     * 2. **Fetch** — [GetCallersInfoUseCase] returns the caller contacts
     * 3. **Drop triggers** — only if not dropped yet and for batches of at least 50 contacts
     * 4. **Persist** — `SaveCallerInfoUseCase.saveCallerInfo(callerContacts)`
     * 5. **Restore triggers** — triggers are recreated after the insert
     *
     * @param workspaceUuid The workspace UUID to load caller info for
     * @return [Completable] that completes when loading and saving are done
     */
    fun loadCallersInfo(workspaceUuid: String?): Completable {

        // Nothing is queried until the returned Completable is subscribed.
        return contactDAO.getNeedLoadInfo(workspaceUuid)
            .doOnSubscribe {
                // This logs once per subscription, before the query runs.
                DebugLogger.instance.logInfo(TAG, "loadCallersInfo")
            }
            .flatMap(getCallersInfoUseCase::execute)
            .flatMapCompletable { callerContacts: List<CallerContact> ->
                val contactsSize = callerContacts.size

                // Check whether the search triggers are already dropped
                if (!ContactSearch.isDropped()) {
                    // Drop and restore triggers
                    Completable.complete()
                        .andThen(createDropRestoreCompletable(contactsSize, drop = true))
                        .andThen(
                            saveCallerInfoUseCase.saveCallerInfo(callerContacts)
                                .onErrorResumeNext { error ->
                                    createDropRestoreCompletable(contactsSize, drop = false)
                                        .andThen(Completable.error(error))
                                }
                        )
                        .andThen(createDropRestoreCompletable(contactsSize, drop = false))
                } else {
                    // Save data to DB
                    saveCallerInfoUseCase.saveCallerInfo(callerContacts)
                }
            }
            .doOnError {
                // The error is logged and still passed on to the subscriber. An error during the
                // save still runs the restore step before the error is passed on.
                DebugLogger.instance.logError(TAG, "loadCallersInfo: error: ", it)
            }
            .doOnComplete {
                // This runs only after the save and any restore have completed.
                DebugLogger.instance.logInfo(TAG, "loadCallersInfo: success")
            }
    }

}
