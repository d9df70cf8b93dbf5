package ai.sync.calls.menu.settings.account.domain

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.RxWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.context.di.UserStorage
import app.sync2.AccountNameSettings
import io.reactivex.Single
import worker.inject.WorkerInjector

/**
 * Sends the account name that the user changed on this device (UserStorage.pendingProfileName) to
 * the server (AccountNameSettings.syncAccountName); a failure is retried once a network is there.
 */
class UpdateAccountNameWorker(context: Context, params: WorkerParameters) : RxWorker(context, params) {

    lateinit var accountNameSettings: AccountNameSettings

    lateinit var userStorage: UserStorage

    override fun createWork(): Single<Result> {
        WorkerInjector.inject(this)
        return accountNameSettings.syncAccountName()
            .toSingleDefault(Result.success())
            .onErrorReturnItem(Result.retry())
    }

    companion object {
        private const val NAME = "UpdateAccountNameWorker"

        /** A newer name replaces one still waiting to be sent. */
        fun enqueue(context: Context) {
            val request = OneTimeWorkRequest.Builder(UpdateAccountNameWorker::class.java)
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build()
            WorkManager.getInstance(context).enqueueUniqueWork(NAME, ExistingWorkPolicy.REPLACE, request)
        }
    }
}
