/*
 * Runs RestoreWorker through TestListenableWorkerBuilder against the stub server. With a session
 * token set, a successful run stores the profile and the workspace list. With the server stopped,
 * the run asks to be retried.
 */
package ai.sync.calls.calls.sync

import ai.sync.calls.App
import androidx.work.ListenableWorker.Result
import androidx.work.testing.TestListenableWorkerBuilder
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServerRule
import io.reactivex.schedulers.Schedulers

/** After login the restore brings the user's data down from the server. */
@RunWith(RobolectricTestRunner::class)
class RestoreWorkerTest {

    @get:Rule
    val stubServer = StubServerRule()

    @Test
    fun aSignedInUsersRestoreStoresTheAccountAndWorkspaces() {
        val component = App.instance.appComponent
        // The session token the stub server expects for the restore calls.
        component.userStorage.sessionId = "token-restore"

        val worker = TestListenableWorkerBuilder.from(App.instance, RestoreWorker::class.java).build()

        // Off the main thread, as WorkManager runs it.
        assertEquals(Result.success(), worker.createWork().subscribeOn(Schedulers.io()).blockingGet())
        // The profile is present only if the restore fetched and stored the account.
        assertEquals(true, component.userStorage.getProfile() != null)
        // blockingFirst takes the first list emitted, which must hold just the restored "Personal"
        // workspace.
        assertEquals(listOf("Personal"), component.workspaceRepository.observeAllWorkspaces().blockingFirst().map { it.name })
    }

    @Test
    fun aRestoreThatTheServerRefusesIsRetried() {
        App.instance.appComponent.userStorage.sessionId = "token-restore"
        // Stopping the server makes the worker's requests fail, so the run should end in
        // Result.retry().
        stubServer.server.stop()

        val worker = TestListenableWorkerBuilder.from(App.instance, RestoreWorker::class.java).build()

        assertEquals(Result.retry(), worker.createWork().subscribeOn(Schedulers.io()).blockingGet())
    }
}
