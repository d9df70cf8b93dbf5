/*
 * Checks BackupScheduler through WorkManager's test setup, reading the work back by its unique
 * names: PERIODIC_WORK_TAG for the weekly backup and SendBackupWorker for the backup the user asks
 * for. The test reads the send state through BackupScheduler.observeSendBackupState.
 */
package app.backup

import ai.sync.calls.common.backup.BackupWorker
import androidx.work.NetworkType
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import app.network.WorkInfoObserver.WorkState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.TimeUnit
import testing.idleUntil

/** Backups go to the server through BackupWorker: weekly, and at once when the user asks. */
@RunWith(RobolectricTestRunner::class)
class BackupSchedulerTest {

    /** WorkManager on an in-memory store, closed after the test: no work of it outlives the test. */
    @Before
    fun setUp() = WorkManagerTestInitHelper.initializeTestWorkManager(RuntimeEnvironment.getApplication())

    @After
    fun tearDown() = WorkManagerTestInitHelper.closeWorkDatabase()

    @Test
    fun theWeeklyBackupIsKeptAndAnAskedBackupReplacesThePendingOne() {
        val workManager = WorkManager.getInstance(RuntimeEnvironment.getApplication())
        // The factory receives the test WorkManager through a lambda.
        val scheduler = BackupSchedulerFactory.create { workManager }.get()

        scheduler.schedulePeriodicBackup()
        // This snapshot of the first periodic request is kept, and its settings are checked after
        // the second call.
        val weekly = workManager.getWorkInfosForUniqueWork("PERIODIC_WORK_TAG").get().single()
        scheduler.schedulePeriodicBackup(period = 1)
        // The id stays the same after the call with period = 1, so an existing periodic backup is
        // kept rather than replaced, and its interval stays at seven days.
        assertEquals(weekly.id, workManager.getWorkInfosForUniqueWork("PERIODIC_WORK_TAG").get().single().id)
        assertEquals(TimeUnit.DAYS.toMillis(7), weekly.periodicityInfo!!.repeatIntervalMillis)
        assertEquals(TimeUnit.MINUTES.toMillis(30), weekly.initialDelayMillis)
        assertEquals(NetworkType.CONNECTED, weekly.constraints.requiredNetworkType)
        // The work is tagged with the worker's class name.
        assertTrue(weekly.tags.contains(BackupWorker::class.java.name))

        scheduler.scheduleOneTimeBackup()
        val asked = workManager.getWorkInfosForUniqueWork("SendBackupWorker").get().single()
        scheduler.scheduleOneTimeBackup()
        // Replaced work stays listed in the CANCELLED state, so single has to skip it; a new id
        // shows that the second request replaced the first.
        val again = workManager.getWorkInfosForUniqueWork("SendBackupWorker").get()
            .single { it.state != WorkInfo.State.CANCELLED }
        assertNotEquals(asked.id, again.id)
        val states = BackupScheduler.observeSendBackupState().test()
        // WorkManager's live data is filled on its own threads: let the main looper take it in.
        idleUntil { states.values().isNotEmpty() }
        // The last state seen is expected to be ENQUEUED, for the pending one-time backup.
        assertEquals(WorkState.ENQUEUED, states.values().last())
    }
}
