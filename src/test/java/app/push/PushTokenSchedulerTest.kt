package app.push

import ai.sync.calls.App
import ai.sync.calls.fcm.worker.PushTokenWorker
import android.os.Looper
import androidx.work.NetworkType
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The push token upload is one unique work: a newer request takes the place of a pending one. */
@RunWith(RobolectricTestRunner::class)
class PushTokenSchedulerTest {

    /** WorkManager on an in-memory store, closed after the test: no work of it outlives the test. */
    @Before
    fun setUp() = WorkManagerTestInitHelper.initializeTestWorkManager(RuntimeEnvironment.getApplication())

    @After
    fun tearDown() = WorkManagerTestInitHelper.closeWorkDatabase()

    @Test
    fun aNewRequestReplacesThePendingUploadAndBothWaitForTheNetwork() {
        val workManager = WorkManager.getInstance(RuntimeEnvironment.getApplication())
        val scheduler = App.component.pushTokenManager

        // The App's start asks for the delayed upload.
        shadowOf(Looper.getMainLooper()).idle()
        val delayed = workManager.getWorkInfosForUniqueWork("PushTokenWorker").get().single()
        assertEquals(WorkInfo.State.ENQUEUED, delayed.state)
        assertEquals(10_000L, delayed.initialDelayMillis)
        assertEquals(NetworkType.CONNECTED, delayed.constraints.requiredNetworkType)
        assertTrue(delayed.tags.contains(PushTokenWorker::class.java.name))

        scheduler.enqueueImmediate()
        val current = workManager.getWorkInfosForUniqueWork("PushTokenWorker").get()
            .single { it.state != WorkInfo.State.CANCELLED }
        assertNotEquals(delayed.id, current.id)
        assertEquals(0L, current.initialDelayMillis)
        assertEquals(NetworkType.CONNECTED, current.constraints.requiredNetworkType)
    }
}
