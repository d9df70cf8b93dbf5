package ai.sync.calls.activity.search.task

import ai.sync.call.R
import ai.sync.calls.App
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.work.testing.WorkManagerTestInitHelper
import app.task.model.Task2
import app.task.model.TaskStatus
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServerRule

/** The task search that the router opens for a query: the stored tasks that match it are listed. */
@RunWith(RobolectricTestRunner::class)
class TaskSearchActivityTest {

    @get:Rule
    val stubServer = StubServerRule()

    private val component get() = App.instance.appComponent

    @Before
    fun setUp() = WorkManagerTestInitHelper.initializeTestWorkManager(App.instance)

    @After
    fun tearDown() = WorkManagerTestInitHelper.closeWorkDatabase()

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun addTask(id: String, title: String) {
        val now = System.currentTimeMillis()
        component.taskManager.addTask(Task2(id, title, TaskStatus.NEW, false, createdAt = now, updatedAt = now, position = 0,
            reminder = null, repeat = null, pendingAction = null, isCallBack = false)).subscribeOn(Schedulers.io()).blockingAwait()
    }

    @Test
    fun theQuerysTasksAreListed() {
        component.userStorage.sessionId = "Bearer token-task-search"
        component.serverUpdatesSyncUseCase.dispatchAction(null, null).subscribeOn(Schedulers.io()).blockingAwait()
        addTask("task-a", "Send the offer")
        addTask("task-b", "Book the room")
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        component.contactActionRouter(host).openTaskSearch("offer")

        val activity = Robolectric.buildActivity(TaskSearchActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val list = activity.findViewById<View>(R.id.list)
        val deadline = System.currentTimeMillis() + 10_000
        while (texts(list).none { it.contains("Send the offer") } && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
            list.measure(0, 0)
            list.layout(0, 0, 1080, 1920)
        }

        assertTrue(texts(list).toString(), texts(list).any { it.contains("Send the offer") })
        assertTrue(texts(list).none { it.contains("Book the room") })
    }
}
