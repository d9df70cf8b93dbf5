package app.syvitec.requests

import ai.sync.calls.syvitec.worker.SyviTecWorker
import android.content.Context
import app.context.di.UserStorage
import app.di4.DebugLogger
import app.navigation.ScreenKey
import com.gojuno.koptional.Optional as OptionalFactory
import app.ixradex.unwrapObservable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

/**
 * GlobalSyncRequestManager collects sync requests and starts the sync worker for them, grouped per workspace.
 *
 * @param context The application context, used to initiate the sync workers.
 */
class GlobalSyncRequestManager(private val context: Context, private val userSettings: UserStorage) {
    private val disposables = CompositeDisposable()
    private val syncRequests = PublishSubject.create<SyncRequest>()

    init {
        // Null and empty workspace ids both map to the "" key, so they share one group and one
        // buffer.
        syncRequests
            .groupBy { it.workspaceId ?: "" }
            .flatMapCompletable { grouped ->
                // Requests of one workspace are buffered for 400 milliseconds and trigger a single sync.
                grouped
                    .buffer(400, TimeUnit.MILLISECONDS)
                    .map { OptionalFactory.of(selectRequest(it)) }
                    .unwrapObservable()
                    .doOnNext { performSync(it.workspaceId, it.syncLocalCalls) }
                    .ignoreElements()
            }
            .subscribe()
            .addTo(disposables)
    }

    /**
     * Performs the global sync operation with the given workspace id and a flag indicating whether local calls should be synced.
     * Logs an error if the workspace id is blank.
     * @param workspaceId The id of the workspace to be synced.
     * @param syncLocalCalls A flag indicating whether local calls should be synced.
     */
    private fun performSync(workspaceId: String?, syncLocalCalls: Boolean?) {
        // A null workspace id still starts the worker; only a non-null blank id is logged and
        // skipped.
        workspaceId?.let {
            if (it.isBlank()) {
                DebugLogger.instance.logError(
                    debugTag = ScreenKey.BUG_PARALLEL.name,
                    message = "GlobalSyncRequestManager : workspaceId is empty"
                )
                return@performSync
            }
        }

        SyviTecWorker.start(context, workspaceId, syncLocalCalls)
    }

    /**
     * Select a request from a list. If any of the requests has syncLocalCalls == true, that takes precedence.
     * If not, the last request is used, or null for an empty list.
     */
    private fun selectRequest(items: List<SyncRequest>) =
        items.firstOrNull { it.syncLocalCalls == true } ?: items.lastOrNull()

    /** Ends the gathering of requests: one still waiting for its sync starts none. */
    fun clear() {
        disposables.clear()
    }

    /**
     * Publish a global sync request to be processed.
     */
    fun requestSync(workspaceId: String?, syncLocalCalls: Boolean?) {
        syncRequests.onNext(SyncRequest(workspaceId, syncLocalCalls))
    }

    /**
     * Representation of a sync request.
     * @property workspaceId The id of the workspace to be synced.
     * @property syncLocalCalls A flag indicating whether local calls should be synced.
     */
    data class SyncRequest(val workspaceId: String?, val syncLocalCalls: Boolean?)

    companion object
}
