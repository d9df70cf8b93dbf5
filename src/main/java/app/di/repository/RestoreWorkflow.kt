/*
 * Builds one cold Completable that clears local user state and then restores it step by step:
 * reset flags, drop the search tables, clear data, set up workspaces, restore per-workspace cards,
 * notes, boards and messages, sync settings, import contacts and calls, refresh meetings, and
 * recreate the search tables. Steps are joined with concatWith, so each starts only after the
 * previous one completes, and any error stops the rest. Several retry layers wrap the chain, and
 * only after it completes are reminders scheduled and the premium value set to true.
 */
package app.di.repository

import ai.sync.calls.calls.data.AppDatabase
import ai.sync.calls.menu.settings.domain.DownLoadSettingsWorker
import ai.sync.calls.search.base.domain.ContactSearch
import ai.sync.calls.stream.workspace.domain.WorkspaceUseCase
import android.content.Context
import app.account2.retryCompletableWhenOnline
import app.account2.retryCompletableWithBackoffDelays
import app.util2.subscribeCompletableOnIo
import app.analytics.logTimeCompletable
import app.lanvorix.FailureReason
import app.context.di.UserStorage
import app.contacts.di.SyncLocalCallsUseCase
import app.contacts.meetings.HasMeetingsRefresher
import app.contacts4.ImportContactsUseCase
import app.velnetec.VelneTecHandler
import app.velnetec.withHandler
import app.logging.AppLog
import app.logout.is504Http
import app.settings.workers.SettingsSyncUseCase
import app.sync.usecase.DeviceCallsSyncUseCase
import app.task.TaskManagerImpl
import app.updates.PersonalUpdateToken
import app.util2.retryCompletableWithBackoff
import app.util2.retryCompletableWithDelay
import app.workspace2.WorkspaceState
import app.workspace2.flatMapEachWorkspace
import io.reactivex.Completable
import io.reactivex.Observable
import gardator.BoardSyncRepository
import gardator.SyncTrigger

/**
 * syncLocalCallsUseCase runs inside the retried chain, while syncUseCase is called once afterwards
 * from markCallsSynced.
 */
class RestoreWorkflow(
    private val context: Context,
    private val restoreBusinessCardUseCase: WorkspaceClearer,
    private val restoreBusinessCardMessageUseCase: MessageLoader,
    private val restorePersonalNotesUseCase: DataRefresher,
    private val restoreCollabUseCase: BoardSyncRepository,
    private val restorePersonalCollabUseCase: SyncTrigger,
    private val clearUseDataUseCase: ClearUserDataUseCase,
    private val userSettings: UserStorage,
    private val taskUseCase: TaskManagerImpl,
    private val database: AppDatabase,
    private val syncSettingsUseCase: SettingsSyncUseCase,
    private val importAddressBookContactsUseCase: ImportContactsUseCase,
    private val syncLocalCallsUseCase: DeviceCallsSyncUseCase,
    private val copyHasMeetingsUseCase: HasMeetingsRefresher,
    private val workspaceUseCase: WorkspaceUseCase,
    private val workspaceStateManager: WorkspaceState,
    private val personalUpdateToken: PersonalUpdateToken,
    private val velneTecHandler: VelneTecHandler,
    private val syncUseCase: SyncLocalCallsUseCase,
) {

    /**
     * Returns the chain without subscribing, so the fromAction steps run only on subscription.
     * onError and onPauseProgress are invoked from the retry predicates when the network is gone,
     * and isOnline is handed to retryCompletableWhenOnline.
     */
    fun restore(
        onPauseProgress: (Boolean) -> Unit,
        onError: (FailureReason) -> Unit, isOnline: Observable<Boolean>
    ) : Completable {
        // Starting from an already completed Completable lets every step, including the first, be
        // appended with concatWith; if a retry resubscribes, the chain restarts here and every
        // step from the reset runs again.
        val restore =
        Completable.complete()
            .concatWith(
                Completable.fromAction {
                resetRestoreState(userSettings, personalUpdateToken)
            })
            .concatWith(Completable.fromAction {
                    // The search triggers and virtual tables stay dropped until the near-final
                    // step recreates them, so a failure in between leaves them absent until an
                    // attempt gets that far.
                    dropVirtualTables(database)
                }
            )
            .doOnComplete {
                AppLog.Default.i("restore", "onRestoreStarted END")
            }
            .concatWith(clearUseDataUseCase.clearUserData())
            .doOnComplete { AppLog.Default.i("restore", "clearUseDataUseCase.clear END") }
            .concatWith(workspaceUseCase.initWorkspaces().logTimeCompletable(tag = "initWorkspaces"))
            .doOnComplete { AppLog.Default.i("restore", "workspaceUseCase.initWorkspaces END") }
            .concatWith(workspaceStateManager.flatMapEachWorkspace {
                    // Runs the business card restore for each workspace id, after initWorkspaces
                    // has completed.
                    workspaceId ->
                restoreBusinessCardUseCase.restore(workspaceId)
            }
            )
            .doOnComplete { AppLog.Default.i("restore", "restoreBusinessCardUseCase.restore END") }
            .concatWith(restorePersonalNotesUseCase.refresh())
            .doOnComplete { AppLog.Default.i("restore", "restorePersonalNotesUseCase.restore END") }
            .concatWith(restorePersonalCollabUseCase.sync().logTimeCompletable(tag = "restorePersonalCollabUseCase"))
            .doOnComplete { AppLog.Default.d("restore", "restorePersonalCollabUseCase.restore END") }
            .concatWith(
                workspaceStateManager.flatMapEachWorkspace { workspaceId ->
                    restoreCollabUseCase.syncWorkspace(workspaceId)
                }.doOnSubscribe{ AppLog.Default.d("restore", "restoreCollabUseCase doOnSubscribe") }
            )
            .doOnComplete { AppLog.Default.i("restore", "restoreCollabUseCase.restore END") }
            .concatWith(workspaceStateManager.flatMapEachWorkspace { workspaceId ->
                restoreBusinessCardMessageUseCase.loadMessages(workspaceId)
            }.doOnSubscribe{
                    AppLog.Default.d("restore", "restoreBusinessCardMessageUseCase restore")
                }
            )
            .doOnComplete { AppLog.Default.i("restore", "restoreBusinessCardMessageUseCase.restore END") }

            .concatWith(
                // a failed settings sync cancels the settings download instead of failing the restore
                syncSettingsUseCase.syncSettings().onErrorResumeNext {
                    // fromCallable completes once cancel() returns, so the chain goes on to the
                    // contacts import; an error thrown by cancel() would still fail the restore.
                    Completable.fromCallable {
                        DownLoadSettingsWorker.cancel()
                    }
                })
            .concatWith(importAddressBookContactsUseCase.importContacts())
            .doOnComplete { AppLog.Default.d("restore", "importAddressBookContactsUseCase.import END") }
            .concatWith(syncLocalCallsUseCase.syncLocalCalls(useAllCallLog = false, filterOutCurrent = true))
            .doOnComplete { AppLog.Default.i("restore", "syncLocalCallsUseCase END") }
            .doOnComplete { AppLog.Default.i("restore", "onRestoreCompleted START") }
            .concatWith(copyHasMeetingsUseCase.refresh())
            .concatWith(Completable.fromAction {
                    createVirtualTables(database)
                }
                .logTimeCompletable(tag = "restoreTriggersAndVirtualTables")
                    )
            .doOnComplete { AppLog.Default.i("restore", "onRestoreCompleted END") }
            .withHandler(velneTecHandler)
            // retries errors other than HTTP 504 while the network is available
            .retryCompletableWithBackoff(5, .2f) {
                // The 504 test comes first and short-circuits: a 504 error returns false without
                // checking the network and is left for the next layer, while a non-504 error with
                // no network posts NO_INTERNET, pauses progress and also returns false.
                val is504 = it.is504Http()
                AppLog.Default.noticed("restore", "in backoff - is504:$is504 :: $it")
                !is504 && checkNetworkOrNotify(context, onPauseProgress, onError)
            }
            // retries HTTP 504 errors while the network is available
            .retryCompletableWithBackoffDelays(context) {
                // Mirror of the previous predicate: only a 504 with an active network returns
                // true; any other error skips the network check and passes on.
                val is504 = it.is504Http()
                AppLog.Default.noticed("restore", "in backoff504 - is504:$is504 :: $it")
                is504 && checkNetworkOrNotify(context, onPauseProgress, onError)
            }
            .retryCompletableWhenOnline(isOnline) {
                // Passes false to onPauseProgress, undoing the true that checkNetworkOrNotify
                // posts when the network is lost.
                onPauseProgress(false)
            }
            .subscribeCompletableOnIo()
            .retryCompletableWithDelay(500L)
            .retryCompletableWithBackoff()
            .doOnComplete {
                // Placed after all retry layers, so it runs once when the retried chain completes
                // rather than on each failed attempt.
                markCallsSynced(taskUseCase, userSettings, syncUseCase)
            }
            .concatWith(Completable.fromAction {
                // Appended last, so the premium value becomes true only after markCallsSynced has
                // run.
                setRestoreInProgressTrue(userSettings)
            })

        return restore
    }

    companion object {
        private fun resetRestoreState(
            userSettings: UserStorage,
            personalUpdateToken: PersonalUpdateToken
        ) {
            userSettings.setPremiumValue(false)
            personalUpdateToken.clear()
        }

        private fun dropVirtualTables(database: AppDatabase) {
            ContactSearch.dropTriggersAndVirtualTables(database)
        }

        /**
         * Schedules all task reminders, sets the syncing flag to true and starts another local
         * calls sync.
         */
        private fun markCallsSynced(
            taskUseCase: TaskManagerImpl,
            userSettings: UserStorage,
            syncUseCase: SyncLocalCallsUseCase
        ) {
            taskUseCase.scheduleAllTaskReminders()
            userSettings.setSyncing(true)
            AppLog.Default.i("SyncLocalCallsUseCase", "storeCallsSynced: true")
            syncUseCase.syncLocalCalls()
        }

        private fun setRestoreInProgressTrue(userSettings: UserStorage) {
            userSettings.setPremiumValue(true)
        }

        private fun createVirtualTables(database: AppDatabase) {
            ContactSearch.restoreTriggersAndVirtualTables(database)
        }
    }
}
