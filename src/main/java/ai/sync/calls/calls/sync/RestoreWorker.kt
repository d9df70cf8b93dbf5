package ai.sync.calls.calls.sync

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.RxWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.context.di.UserStorage
import app.network.WorkInfoObserver
import app.network.WorkInfoObserver.WorkState
import app.sync4.WorkspaceActionSource
import io.reactivex.Observable
import io.reactivex.Single
import worker.inject.WorkerInjector

/**
 * Restores the signed-in user's data after login: pulls the personal scope's updates from the
 * server from the start and stores them. One unique work, whose state the restore screen follows;
 * a failed pull is retried.
 */
class RestoreWorker(context: Context, params: WorkerParameters) : RxWorker(context, params) {

    lateinit var restoreAction: WorkspaceActionSource
    lateinit var userStorage: UserStorage

    override fun createWork(): Single<Result> {
        WorkerInjector.inject(this)
        if (!userStorage.isLoggedIn()) {
            return Single.just(Result.success())
        }
        return restoreAction.dispatchAction(null, null)
            .toSingleDefault(Result.success())
            .onErrorReturnItem(Result.retry())
    }

    companion object {
        private const val NAME = "RestoreWorker"

        /** Starts the restore unless one is already queued or running. */
        fun start(context: Context) {
            val request = OneTimeWorkRequest.Builder(RestoreWorker::class.java)
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .addTag(NAME)
                .build()
            WorkManager.getInstance(context).enqueueUniqueWork(NAME, ExistingWorkPolicy.KEEP, request)
        }

        /** The state of the latest restore; NONE when none was started. */
        fun observeState(context: Context): Observable<WorkState> =
            WorkInfoObserver.workInfosByTag(context, NAME).map { WorkState.fromWorkInfos(it) }
    }
}
