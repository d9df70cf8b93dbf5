/*
 * Wraps the phonebook export as a WorkManager job: createWork checks the active user and the
 * contacts permission, then runs the export, while the companion enqueues it as unique work and
 * maps its state by tag through WorkInfoObserver. A missing precondition ends as success, so
 * nothing reruns it.
 */
package ai.sync.calls.phonebook

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.RxWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.context.di.UserStorage
import app.context.di.isUserActive
import app.network.WorkInfoObserver
import io.reactivex.Observable
import io.reactivex.Single
import permission.PermissionChecker
import worker.inject.WorkerInjector

/**
 * Runs the phonebook export in the background, once at a time; without the contacts permission or
 * an active user it ends without writing anything.
 */
class ExportContactsToPhonebookWorker(
    context: Context,
    params: WorkerParameters
) : RxWorker(context, params) {

    lateinit var exportContactsToPhoneBookUseCase: ExportContactsToPhoneBookUseCase
    lateinit var permissionChecker: PermissionChecker
    lateinit var userStorage: UserStorage

    override fun createWork(): Single<Result> {
        WorkerInjector.inject(this)
        if (!userStorage.isUserActive() || !permissionChecker.hasContactsPermission()) {
            return Single.just(Result.success())
        }
        // An export error ends as failure, not retry, so the job runs again only when sync is
        // called anew.
        return exportContactsToPhoneBookUseCase.export()
            .toSingleDefault(Result.success())
            .onErrorReturnItem(Result.failure())
    }

    companion object {
        private const val TAG = "ExportContactsToPhonebookWorker"

        fun sync(context: Context) {
            val request = OneTimeWorkRequest.Builder(ExportContactsToPhonebookWorker::class.java).addTag(TAG).build()
            // KEEP leaves a queued or running export in place, so repeated calls while one is
            // pending add nothing.
            WorkManager.getInstance(context).enqueueUniqueWork(TAG, ExistingWorkPolicy.KEEP, request)
        }

        fun observeWork(context: Context): Observable<WorkInfoObserver.WorkState> =
            WorkInfoObserver.workInfosByTag(context, TAG).map { WorkInfoObserver.WorkState.fromWorkInfos(it) }
    }
}
