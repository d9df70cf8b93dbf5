package ai.sync.calls.common.backup

import android.content.Context
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import app.backup.BackupUseCase
import app.context.di.UserStorage
import app.context.di.isUserActive
import io.reactivex.Single
import worker.inject.WorkerInjector

/**
 * Sends a backup of the app's database to the server, as BackupScheduler schedules it; without an
 * active user it ends without sending anything, and a failed upload is retried later.
 */
class BackupWorker(
    context: Context,
    params: WorkerParameters
) : RxWorker(context, params) {

    lateinit var backupUseCase: BackupUseCase
    lateinit var userStorage: UserStorage

    override fun createWork(): Single<Result> {
        WorkerInjector.inject(this)
        if (!userStorage.isUserActive()) {
            return Single.just(Result.success())
        }
        return backupUseCase.backupDatabase(DATABASE_NAME)
            .toSingleDefault(Result.success())
            .onErrorReturnItem(Result.retry())
    }

    companion object {
        private const val DATABASE_NAME = "leader_db"
    }
}
