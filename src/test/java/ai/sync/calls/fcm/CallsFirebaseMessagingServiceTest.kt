package ai.sync.calls.fcm

import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A new push token of the device is sent to the server. */
@RunWith(RobolectricTestRunner::class)
class CallsFirebaseMessagingServiceTest {

    @Before
    fun setUp() = WorkManagerTestInitHelper.initializeTestWorkManager(RuntimeEnvironment.getApplication())

    @After
    fun tearDown() = WorkManagerTestInitHelper.closeWorkDatabase()

    @Test
    fun aNewTokenSchedulesItsUpload() {
        val controller = Robolectric.buildService(CallsFirebaseMessagingService::class.java).create()
        controller.get().onNewToken("token-1")
        controller.destroy()

        val upload = WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfosForUniqueWork("PushTokenWorker").get().single()
        assertEquals(WorkInfo.State.ENQUEUED, upload.state)
    }
}
