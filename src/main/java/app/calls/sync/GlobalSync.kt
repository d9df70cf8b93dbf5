/*
 * Runs one global sync pass by combining several independent synchronizers into a single
 * Completable. sync defers all work to subscription time, where syncWorkspace builds the personal
 * notes, business card message, personal collab, collab, address book import and optional local
 * calls sources and hands them to CompletableUtils.mergeAll. The local calls source also reports
 * start and finish to LocalCallsSyncManager, which is shared progress state, and each source logs
 * under the SYNC tag when it completes.
 */
package app.calls.sync

import app.notes.sync.PersonalNotesSync as PersonalNoteSynchronizer
import app.account2.CompletableUtils
import app.analytics.logTimeCompletable
import app.businesscard.sync.BusinessCardMessageSync
import app.contacts4.ImportContactsUseCase
import app.di4.DebugLogger
import app.navigation.ScreenKey
import app.sync.usecase.DeviceCallsSyncUseCase
import app.sync3.SyncTrigger
import app.sync3.WorkspaceChangesSyncer
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.disposables.Disposable

class GlobalSync(
    private val collabSynchronizer: WorkspaceChangesSyncer,
    private val personalCollabSynchronizer: SyncTrigger,
    private val businessCardMessageSynchronizer: BusinessCardMessageSync,
    private val personalNoteSynchronizer: PersonalNoteSynchronizer,
    private val importAddressBookContactsUseCase: ImportContactsUseCase,
    private val syncLocalCallsUseCase: DeviceCallsSyncUseCase,
    private val syncProgress: LocalCallsSyncManager
) {

    companion object {
        private val syncTag = ScreenKey.SYNC.name

        private fun logPersonalNotesSynced() =
            DebugLogger.instance.logDebug(syncTag, "SYNC: personal notes synced")

        private fun logBusinessCardMessagesSynced() =
            DebugLogger.instance.logDebug(debugTag = syncTag, message = "SYNC: business card messages synced")

        private fun logPersonalCollabSynced() {
            DebugLogger.instance.logDebug(debugTag = syncTag, message = "SYNC: personal collab synced")
        }

        private fun logCollabSynced() =
            DebugLogger.instance.logDebug(debugTag = syncTag, message = "SYNC: collab synced")

        private fun logAddressBookContactsImported() =
            DebugLogger.instance.logDebug(debugTag = syncTag, message = "SYNC: address book contacts imported")

        private fun logLocalCallsSynced() = DebugLogger.instance.logDebug(syncTag, "SYNC: syncLocalCalls done")

        private fun logLocalCallsStart(disposable: Disposable) =
            DebugLogger.instance.logInfo(syncTag, "syncLocalCalls: START")
    }

    /**
     * The defer means nothing is built until subscription, and each resubscription rebuilds every
     * source and re-reads isLocalCallsEnabled.
     */
    fun sync(workspaceId: String?, params: Any?): Completable {
        return Completable.defer { syncWorkspace(workspaceId, params) }
    }

    private fun syncWorkspace(workspaceId: String?, params: Any?): CompletableSource {
        // Local calls sync is built before the other synchronizers
        val localCallsSync = if (syncProgress.isLocalCallsEnabled()) {
            syncLocalCalls()
        } else {
            Completable.complete()
        }
        // workspaceId and params go unchanged to three synchronizers, while personal notes and
        // contact import take neither.
        return CompletableUtils.mergeAll(
            personalNoteSynchronizer.sync().doOnComplete { logPersonalNotesSynced() },
            businessCardMessageSynchronizer.deferSync(workspaceId, params).doOnComplete { logBusinessCardMessagesSynced() },
            personalCollabSynchronizer.sendChange(workspaceId, params).doOnComplete { logPersonalCollabSynced() },
            collabSynchronizer.deferSync(workspaceId, params).doOnComplete { logCollabSynced() },
            importAddressBookContactsUseCase.importContacts(sync = false)
                .doOnComplete { logAddressBookContactsImported() },
            localCallsSync,
        )
    }

    private fun syncLocalCalls(): Completable {
        // Subscription hooks run in chain order: the START log first, then timing, then
        // startLocalCallsSync.
        return syncLocalCallsUseCase.syncLocalCalls(useAllCallLog = false, filterOutCurrent = true)
                .doOnSubscribe { logLocalCallsStart(it) }
            .logTimeCompletable(tag = "syncLocalCallsUseCase")
            .doOnSubscribe { onSyncStarted(it) }
            .doOnDispose { onSyncFinished() }
            .doOnComplete { onSyncFinished() }
            .doOnError { onSyncFailed(it) }
            .doOnComplete { logLocalCallsSynced() }
    }

    private fun onSyncStarted(disposable: Disposable) {
        syncProgress.startLocalCallsSync()
    }

    private fun onSyncFinished() {
        syncProgress.finishLocalCallsSync()
    }

    /**
     * The throwable is ignored here; it still propagates to the merged Completable.
     */
    private fun onSyncFailed(it: Throwable) {
        syncProgress.finishLocalCallsSync()
    }
}
