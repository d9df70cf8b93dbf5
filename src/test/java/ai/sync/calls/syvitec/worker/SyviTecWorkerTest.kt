package ai.sync.calls.syvitec.worker

import ai.sync.calls.App
import androidx.work.ListenableWorker.Result
import androidx.work.testing.TestListenableWorkerBuilder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SyviTecWorkerTest {

    @Test
    fun aScheduledSyncOfASignedInUserRunsWithTheComponentsMembers() {
        val app = App.instance
        app.appComponent.userStorage.sessionId = "Bearer token-1"

        val worker = TestListenableWorkerBuilder.from(app, SyviTecWorker::class.java).build()

        assertEquals(Result.success(), worker.startWork().get())
        assertEquals(app.appComponent.userStorage, worker.userStorage)
    }
}
