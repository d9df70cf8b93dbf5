package ai.sync.calls.billing.network

import android.content.Context
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import app.context.di.UserStorage
import app.di.worker.WorkspaceLoader
import io.reactivex.Single
import worker.inject.WorkerInjector

/**
 * Takes in the subscriptions of the signed-in user's workspaces from the server (WorkspaceLoader);
 * a failed run is retried.
 */
class UpgradeSubscriptionsWorker(context: Context, params: WorkerParameters) : RxWorker(context, params) {

    lateinit var workspaceLoader: WorkspaceLoader

    lateinit var userStorage: UserStorage

    override fun createWork(): Single<Result> {
        WorkerInjector.inject(this)
        if (!userStorage.isLoggedIn()) return Single.just(Result.success())
        return workspaceLoader.loadAll().toSingleDefault(Result.success()).onErrorReturnItem(Result.retry())
    }
}
