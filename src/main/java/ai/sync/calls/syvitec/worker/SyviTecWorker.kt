/*
 * Runs a background sync for one scope through WorkManager. start packs the workspace id, and the
 * local-calls flag only when one is given, into the input data and enqueues the request with a
 * network constraint. Later createWork injects the fields, returns early when the user is logged
 * out, and otherwise hands the decoded input to SyncOrchestrator in CHANGES mode. observe reads
 * the same tag that start attaches, so it sees every request of that scope.
 */
package ai.sync.calls.syvitec.worker

import ai.sync.calls.App
import analytics.AnalyticsTracker
import analytics.EventSink
import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.RxWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.calls.sync.LocalCallsSyncManager
import app.calls.sync.createParams
import app.context.di.UserStorage
import app.di4.DebugLogger
import app.feed.pager.PagerController
import app.network.WorkInfoObserver
import app.network.WorkInfoObserver.WorkState
import app.providers.SyncMode
import app.providers.SyncOrchestrator
import app.sync.workspaceScopeName
import io.reactivex.Observable
import io.reactivex.Single
import worker.inject.WorkerInjector

/**
 * Syncs one workspace (or, for a null id, the personal scope) with the server. Each scope has one unique work, named and tagged by its scope name, so a new
 * request waits behind the running one and GlobalSyncStates can observe it.
 */
class SyviTecWorker(context: Context, params: WorkerParameters) : RxWorker(context, params) {

    /**
     * Set by WorkerInjector.inject at the top of createWork; reading any of these before that
     * throws UninitializedPropertyAccessException.
     */
    lateinit var eventSink: EventSink
    lateinit var analyticsTracker: AnalyticsTracker
    lateinit var pagerController: PagerController
    lateinit var userStorage: UserStorage
    lateinit var syncOrchestrator: SyncOrchestrator
    lateinit var localCallsSyncManager: LocalCallsSyncManager

    override fun createWork(): Single<Result> {
        WorkerInjector.inject(this)
        // When logged out, the work reports success, so no sync runs and WorkManager does not
        // retry.
        if (!userStorage.isLoggedIn()) {
            return Single.just(Result.success())
        }
        val workspaceId = inputData.getString(KEY_WORKSPACE_ID)
        // The flag has three states: getBoolean alone cannot tell a missing key from false.
        // start(..., null) never writes the key, so this yields null and not false.
        val syncLocalCalls = if (inputData.keyValueMap.containsKey(KEY_SYNC_LOCAL_CALLS)) {
            inputData.getBoolean(KEY_SYNC_LOCAL_CALLS, false)
        } else {
            null
        }
        val params = createParams(this, workspaceId, syncLocalCalls)
        DebugLogger.instance.logDebug("SyviTecWorker", "sync $params")
        // This is called as soon as the work is built, before the returned Completable is
        // subscribed.
        localCallsSyncManager.markSyncStarted()
        // Completion becomes Result.success(); an error from the sync makes the Single, and so the
        // work, fail.
        return syncOrchestrator.syncWorkspace(workspaceId, SyncMode.CHANGES, params)
            .toSingleDefault(Result.success())
    }

    companion object {
        private const val KEY_WORKSPACE_ID = "workspaceId"
        private const val KEY_SYNC_LOCAL_CALLS = "syncLocalCalls"

        fun start(context: Context, workspaceId: String?, syncLocalCalls: Boolean?) {
            // A null workspaceId is stored as null, and getString then returns null, which selects
            // the personal scope.
            val input = Data.Builder().putString(KEY_WORKSPACE_ID, workspaceId)
            syncLocalCalls?.let { input.putBoolean(KEY_SYNC_LOCAL_CALLS, it) }
            // The request waits until the device has a connected network.
            val request = OneTimeWorkRequest.Builder(SyviTecWorker::class.java)
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .setInputData(input.build())
                .addTag(workspaceScopeName(workspaceId))
                .build()
            // If the existing work has failed or been cancelled, APPEND_OR_REPLACE replaces it.
            // Otherwise the new request runs after it.
            WorkManager.getInstance(context)
                .enqueueUniqueWork(workspaceScopeName(workspaceId), ExistingWorkPolicy.APPEND_OR_REPLACE, request)
        }

        /**
         * Leaves syncLocalCalls unset, so createWork passes null to createParams.
         */
        fun enqueue(workspaceId: String?) = start(App.context, workspaceId, null)

        /** The state of the scope's latest sync work; NONE when none was enqueued. */
        fun observe(context: Context, workspaceId: String?): Observable<WorkState> =
            WorkInfoObserver.workInfosByTag(context, workspaceScopeName(workspaceId))
                .map { WorkState.fromWorkInfos(it) }
    }
}
