/*
 * A WorkManager job: it injects its members, succeeds at once when no user is signed in, and
 * otherwise succeeds when the removal completes.
 */
package ai.sync.calls.stream.addressbook

import android.content.Context
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import app.context.di.UserStorage
import app.contacts4.RemoveFailedPhonesUseCase
import io.reactivex.Single
import worker.inject.WorkerInjector

/**
 * Removes the signed-in user's contacts whose stored numbers failed to format (RemoveFailedPhonesUseCase).
 */
class ContactEmptyIntegrityFixWorker(context: Context, params: WorkerParameters) : RxWorker(context, params) {

    lateinit var settings: RemoveFailedPhonesUseCase

    lateinit var store: UserStorage

    override fun createWork(): Single<Result> {
        // WorkManager builds the worker with only context and params, so the lateinit fields are
        // unset until this call.
        WorkerInjector.inject(this)
        if (!store.isLoggedIn()) return Single.just(Result.success())
        // An error from the removal fails the Single, and RxWorker then reports the work as
        // failed.
        return settings.removeFailedPhones().toSingleDefault(Result.success())
    }
}
