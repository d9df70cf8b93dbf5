package ai.sync.calls.fcm.worker

import ai.sync.calls.App
import androidx.work.ListenableWorker.Result
import androidx.work.testing.TestListenableWorkerBuilder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PushTokenWorkerTest {

    private fun runWorker(app: App): Result =
        TestListenableWorkerBuilder.from(app, PushTokenWorker::class.java).build().startWork().get()

    @Test
    fun signedOutItEndsWithoutACallAndSignedInWithoutATokenItRetries() {
        val app = App.instance
        assertEquals(Result.success(), runWorker(app))

        // Firebase is not set up here, so no push token can be had: the worker asks to run again.
        app.appComponent.userStorage.sessionId = "Bearer token-1"
        assertEquals(Result.retry(), runWorker(app))
    }
}
