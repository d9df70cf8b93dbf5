package ai.sync.calls.menu.settings.domain

import ai.sync.calls.App
import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.RxWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.settings.workers.SettingsSyncUseCase
import io.reactivex.Single
import worker.inject.WorkerInjector

/**
 * Uploads the local settings to the server when they carry a pending change
 * (SettingsSyncUseCase.watchLocalSettings); a failed upload runs again later.
 */
class UploadSettingsWorker(context: Context, params: WorkerParameters) : RxWorker(context, params) {

    lateinit var settingsSyncUseCase: SettingsSyncUseCase

    override fun createWork(): Single<Result> {
        WorkerInjector.inject(this)
        return settingsSyncUseCase.watchLocalSettings()
            .toSingleDefault(Result.success())
            .onErrorReturnItem(Result.retry())
    }

    companion object {
        private const val NAME = "UploadSettingsWorker"

        /** Enqueues one upload once the network is there; a newer request replaces a waiting one. */
        fun enqueue() {
            val request = OneTimeWorkRequest.Builder(UploadSettingsWorker::class.java)
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build()
            WorkManager.getInstance(App.instance).enqueueUniqueWork(NAME, ExistingWorkPolicy.REPLACE, request)
        }

        fun schedule() = enqueue()
    }
}
