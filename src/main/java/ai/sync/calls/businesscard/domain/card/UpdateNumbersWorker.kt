package ai.sync.calls.businesscard.domain.card

import android.content.Context
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import app.businesscard5.BusinessCardNumberUpdater
import app.context.di.UserStorage
import app.workspace2.WorkspaceState
import io.reactivex.Observable
import io.reactivex.Single
import worker.inject.WorkerInjector

/**
 * Sends each workspace's business card back to the server with its phone numbers normalized anew
 * (BusinessCardNumberUpdater.saveBusinessCard); nothing while signed out, a retry when a send fails.
 */
class UpdateNumbersWorker(context: Context, params: WorkerParameters) : RxWorker(context, params) {

    lateinit var businessCardSaver: BusinessCardNumberUpdater

    lateinit var userStorage: UserStorage

    lateinit var workspaceState: WorkspaceState

    override fun createWork(): Single<Result> {
        WorkerInjector.inject(this)
        if (!userStorage.isLoggedIn()) return Single.just(Result.success())
        return Observable.fromIterable(workspaceState.getCurrentWorkspacesIds())
            .concatMapCompletable { businessCardSaver.saveBusinessCard(it) }
            .toSingleDefault(Result.success())
            .onErrorReturnItem(Result.retry())
    }
}
