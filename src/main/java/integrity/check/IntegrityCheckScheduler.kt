/*
 * Schedules the integrity check worker as unique periodic work and exposes, as an observable, the
 * state of work carrying its tag.
 */
package integrity.check

import ai.sync.calls.App
import ai.sync.calls.common.analytics.develop.IntegrityCheckWorker
import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import app.network.WorkInfoObserver
import app.network.toWorkState
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class IntegrityCheckScheduler(
    private val workManager: WorkManager
) {

    /**
     * With the defaults, the worker runs about every 7 days, first after 45 minutes, and only
     * while the device is idle.
     */
    fun schedulePeriodic(intervalDays: Long = 7, initialDelayMinutes: Long = 45) {
        val request = PeriodicWorkRequest.Builder(
            IntegrityCheckWorker::class.java,
            intervalDays,
            TimeUnit.DAYS,
        ).setInitialDelay(initialDelayMinutes, TimeUnit.MINUTES)
            .addTag(INTEGRITY_CHECK_WORK)
            .setConstraints(Constraints.Builder().setRequiresDeviceIdle(true).build())
            .build()
        // KEEP leaves existing work with this unique name untouched, so a later call with other
        // intervals has no effect while that work is scheduled.
        workManager.enqueueUniquePeriodicWork(
            "PERIODIC_INTEGRITY_CHECK",
            ExistingPeriodicWorkPolicy.KEEP,
            request
        )
    }

    companion object {

        private const val INTEGRITY_CHECK_WORK = "INTEGRITY_CHECK_WORK"

        /**
         * Watches by tag rather than by unique name, so any work carrying this tag is reported.
         */
        fun observeState(context: Context = App.instance): Observable<WorkInfoObserver.WorkState> {
            return WorkInfoObserver.workInfosByTag(context, INTEGRITY_CHECK_WORK)
                .map { it.toWorkState() }
        }

    }

}
