/*
 * Schedules the push-token worker through WorkManager as unique work under one fixed name, and the
 * work runs only while a network connection is available. Both methods use REPLACE, so a second
 * enqueue cancels any pending or running request and keeps only the newest.
 */
package app.push

import ai.sync.calls.fcm.worker.PushTokenWorker
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit

class WorkManagerPushTokenScheduler(
    private val workManager: WorkManager
) : PushTokenManager {

    override fun enqueueDelayed() {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED).build()
        val request = OneTimeWorkRequest.Builder(PushTokenWorker::class.java)
            .setConstraints(constraints)
            .setInitialDelay(10, TimeUnit.SECONDS)
            .build()
        workManager
            .beginUniqueWork(UNIQUE_WORK_NAME, ExistingWorkPolicy.REPLACE, request)
            .enqueue()
    }

    override fun enqueueImmediate() {
        // The same constraint as the delayed path, with no initial delay, so the work can start as
        // soon as a connection exists.
        val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
        val request = OneTimeWorkRequest.Builder(PushTokenWorker::class.java)
            .setConstraints(constraints)
            .build()
        workManager
            .beginUniqueWork(UNIQUE_WORK_NAME, ExistingWorkPolicy.REPLACE, request)
            .enqueue()
    }

    companion object {
        private const val UNIQUE_WORK_NAME = "PushTokenWorker"
    }
}
