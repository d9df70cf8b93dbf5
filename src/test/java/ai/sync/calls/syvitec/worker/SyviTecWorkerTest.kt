package ai.sync.calls.syvitec.worker

import ai.sync.calls.App
import androidx.work.Data
import androidx.work.WorkManager
import androidx.work.ListenableWorker.Result
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import app.sync.workspaceScopeName
import app.task.model.Task
import app.task.model.TaskStatus
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServerRule
import testing.idleUntil

/** The background sync: one run sends the device's changes of a workspace and takes in the server's. */
@RunWith(RobolectricTestRunner::class)
class SyviTecWorkerTest {

    @get:Rule
    val stubServer = StubServerRule()

    private val component get() = App.instance.appComponent

    /** The background (io) work of the test on threads that it can wait for. */
    private val io = ThreadPoolExecutor(4, 4, 1, TimeUnit.SECONDS, LinkedBlockingQueue())

    @Before
    fun setUp() {
        // app.util2 keeps the io scheduler that it meets first for good: it meets the real one, not this test's.
        Class.forName("app.util2.RxExtensionsKt")
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.from(io) }
        WorkManagerTestInitHelper.initializeTestWorkManager(App.instance)
        // Signed in as a login leaves it: the access token, and the session's Authorization value.
        component.userStorage.accessToken = "token-sync-run"
        component.userStorage.sessionId = "Bearer token-sync-run"
    }

    @After
    fun tearDown() {
        WorkManagerTestInitHelper.closeWorkDatabase()
        RxJavaPlugins.setIoSchedulerHandler(null)
        io.shutdown()
    }

    /** Off the main thread, as WorkManager runs it. */
    private fun runSync(workspaceId: String?): Result {
        val input = Data.Builder().putString("workspaceId", workspaceId).build()
        val worker = TestListenableWorkerBuilder.from(App.instance, SyviTecWorker::class.java).setInputData(input).build()
        return worker.createWork().subscribeOn(Schedulers.io()).blockingGet()
    }

    @Test
    fun aSyncRunSendsANewTaskAndTakesInTheServersWorkspaces() {
        assertEquals(Result.success(), runSync(null))
        val workspaceId = component.workspacePreferences.getCurrentActiveWorkspaceId()
        assertEquals(listOf("Personal"), component.workspaceRepository.observeAllWorkspaces().blockingFirst().map { it.name })

        val now = System.currentTimeMillis()
        component.taskManager.addTask(Task("task-1", "Call Ada back", TaskStatus.NEW, false, createdAt = now, updatedAt = now,
            position = 0, reminder = null, repeat = null, pendingAction = "update", isCallBack = false))
            .subscribeOn(Schedulers.io()).blockingAwait()
        val taskDao = component.database.taskDao()
        assertEquals(listOf("task-1"), taskDao.observePendingTasks(workspaceId).subscribeOn(Schedulers.io()).blockingGet().map { it.task.uuid })

        assertEquals(Result.success(), runSync(workspaceId))

        // The server took the task: it is no longer pending here, and the workspace's stream holds it.
        assertTrue(taskDao.observePendingTasks(workspaceId).subscribeOn(Schedulers.io()).blockingGet().isEmpty())
        assertEquals("Call Ada back", taskDao.observeTaskById("task-1").subscribeOn(Schedulers.io()).blockingGet().task.title)
        val stream = OkHttpClient().newCall(Request.Builder().url(stubServer.server.baseUrl() + "/api/v2/stream/updates?length=0")
            .header("Authorization", "token-sync-run").header("x-syncai-workspace-id", workspaceId).build()).execute().use { it.body!!.string() }
        assertTrue(stream, stream.contains("\"Call Ada back\""))
    }

    @Test
    fun aSessionThatTheServerEndedSignsTheUserOutWhenTheSyncIsRefused() {
        // The session ends on the server (as a sign-out on another device ends it): its calls now answer 401.
        OkHttpClient().newCall(Request.Builder().url(stubServer.server.baseUrl() + "/api/v1/account/logout")
            .header("Authorization", "Bearer token-sync-run").put(ByteArray(0).toRequestBody()).build()).execute().close()

        assertEquals(Result.success(), runSync(null))

        // The 401 signs the user out, in the background as the logout interceptor runs it (once for the
        // session), so the test waits until the user is signed out and that work has ended.
        idleUntil { !component.userStorage.isLoggedIn() && io.activeCount == 0 && io.queue.isEmpty() }
        assertFalse(component.userStorage.isLoggedIn())
    }

    @Test
    fun aSyncAskedJustBeforeTheAppsEndStartsNoWorkerAfterIt() {
        component.globalSyncRequestManager.requestSync("ws-1", true)
        App.instance.onTerminate()
        Thread.sleep(600) // the requests of 400 ms go out together
        assertTrue(WorkManager.getInstance(App.instance).getWorkInfosByTag(workspaceScopeName("ws-1")).get().isEmpty())
    }
}
