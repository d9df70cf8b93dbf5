/*
 * Enqueues BackupWorker through WorkManager, either as a unique periodic job or as a unique
 * one-time job, and both need a network connection. The companion turns WorkManager's WorkInfo
 * lists for each tag into WorkState streams. Constructing the scheduler subscribes to the periodic
 * stream so that each state change is written to the debug log. Each string is used both as the
 * unique work name and as the tag, so the enqueue calls and the observers must use the same text
 * or the observers see nothing.
 */
package app.backup

import ai.sync.calls.App
import ai.sync.calls.common.backup.BackupWorker
import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.log.DebugLog
import app.log.logObservableConsumer
import app.di4.DebugLogger
import logtag.LogTag.BACKUP
import app.network.WorkInfoObserver
import app.network.WorkInfoObserver.WorkState
import app.network.toWorkState
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class BackupScheduler(private val workManager: WorkManager) {

    /**
     * The period is in days and the initial delay in minutes. With the defaults, the first backup
     * may run about 30 minutes after enqueueing and then once every 7 days.
     */
    fun schedulePeriodicBackup(period: Long = 7, initialDelay: Long = 30) {
        DebugLog.log(BACKUP, ScheduleTagSupplier)
        DebugLogger.instance.logInfo(BACKUP.name, "schedulePeriodicBackup")
        val backupRequest = PeriodicWorkRequest
                .Builder(BackupWorker::class.java, period, TimeUnit.DAYS)
                .setInitialDelay(initialDelay, TimeUnit.MINUTES)
                .addTag("PERIODIC_WORK_TAG")
                .setConstraints(Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                ).build()
        // With KEEP, a second call while the periodic work exists leaves the existing schedule
        // alone, so new period or delay values take effect only after that work is gone.
        workManager
                .enqueueUniquePeriodicWork("PERIODIC_WORK_TAG",
                        ExistingPeriodicWorkPolicy.KEEP, backupRequest)
    }

    fun scheduleOneTimeBackup() {
        val backupWorkRequest: OneTimeWorkRequest = OneTimeWorkRequest.Builder(BackupWorker::class.java)
                .addTag("SendBackupWorker")
                .setConstraints(Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build())
                .build()
        // With REPLACE, any pending or running one-time backup under the same name is cancelled
        // and this request is enqueued in its place.
        workManager
                .beginUniqueWork("SendBackupWorker", ExistingWorkPolicy.REPLACE, backupWorkRequest)
                .enqueue()
    }

    /**
     * Runs on each construction and reads the context from App rather than taking it as a
     * parameter; each WorkState of the periodic job goes to BackupStateLogger.
     */
    init {
        var observable = BackupScheduler.observePeriodicWorker(App.getContext())
                .subscribeOn(Schedulers.io())
        observable.logObservableConsumer(BACKUP,
                " observePeriodicWorker PERIODIC_WORK_TAG state", BackupStateLogger)

    }


    /**
     * Function object used as the consumer, so that each emitted state is logged by its name under
     * the BACKUP tag.
     */
    private object BackupStateLogger : (WorkState) -> Unit {
        override fun invoke(state: WorkState) {
            logState(state)
        }
        private fun logState(state: WorkState) {
            DebugLogger.instance.logInfo(BACKUP.name, "PERIODIC backup worker state ${state.name}")
        }
    }

    companion object Observables {

        fun observeSendBackupState(context: Context = App.getContext()): Observable<WorkState> {
            return WorkInfoObserver.workInfosByTag(context, "SendBackupWorker")
                    .map(::sendBackupStateOf)
        }

        fun observePeriodicWorker(context: Context): Observable<WorkState> {
            return WorkInfoObserver.workInfosByTag(context, "PERIODIC_WORK_TAG")
                .map(::periodicStateOf)
        }

        /**
         * Both mappers apply the same toWorkState conversion; only the tag they are fed from
         * differs.
         */
        private fun sendBackupStateOf(list: List<WorkInfo>): WorkState {
            return list.toWorkState()
        }

        private fun periodicStateOf(list: List<WorkInfo>): WorkState {
            return list.toWorkState()
        }
    }

    /**
     * Function object that returns the fixed text handed to DebugLog.log.
     */
    private object ScheduleTagSupplier : () -> String  {
        override fun invoke(): String {
            return "schedulePeriodicBackup"
        }

    }
}
