/*
 * Runs one settings download as a WorkManager job, turning the sync's completion into success and
 * any error into a retry; the companion cancels the unique work registered under NAME.
 */
package ai.sync.calls.menu.settings.domain

import ai.sync.calls.App
import android.content.Context
import androidx.work.RxWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.settings.workers.SettingsSyncUseCase
import io.reactivex.Single
import worker.inject.WorkerInjector

/**
 * Fetches the server's settings and merges them into the local ones (SettingsSyncUseCase.syncSettings).
 */
class DownLoadSettingsWorker(context: Context, params: WorkerParameters) : RxWorker(context, params) {

    lateinit var settingsSyncUseCase: SettingsSyncUseCase

    override fun createWork(): Single<Result> {
        // Injection must come first, because the lateinit use case is unset until it runs and
        // reading it earlier throws.
        WorkerInjector.inject(this)
        return settingsSyncUseCase.syncSettings()
            .toSingleDefault(Result.success())
            .onErrorReturnItem(Result.retry())
    }

    companion object {
        private const val NAME = "DownLoadSettingsWorker"

        fun cancel() {
            WorkManager.getInstance(App.instance).cancelUniqueWork(NAME)
        }
    }
}
