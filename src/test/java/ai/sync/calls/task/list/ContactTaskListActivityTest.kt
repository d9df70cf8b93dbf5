package ai.sync.calls.task.list

import ai.sync.call.R
import ai.sync.calls.App
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.work.testing.WorkManagerTestInitHelper
import app.task.model.Task2
import app.task.model.TaskRelation
import app.task.model.TaskStatus
import app.workspace2.getCurrentActiveWorkspaceId
import contact2.Contact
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

/** A contact's open tasks are listed on the contact's task list, and no other contact's. */
@RunWith(RobolectricTestRunner::class)
class ContactTaskListActivityTest {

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

    private fun addTask(id: String, title: String, contactUuid: String) {
        val now = System.currentTimeMillis()
        component.taskManager.addTask(Task2(id, title, TaskStatus.NEW, false, createdAt = now, updatedAt = now,
            relation = TaskRelation(contactUuid, "contact"), position = 0, reminder = null, repeat = null, pendingAction = null,
            isCallBack = false)).subscribeOn(Schedulers.io()).blockingAwait()
    }

    @Test
    fun aContactsTasksAreListed() {
        component.userStorage.sessionId = "Bearer token-contact-tasks"
        component.serverUpdatesSyncUseCase.dispatchAction(null, null).subscribeOn(Schedulers.io()).blockingAwait()
        val workspaceId = component.workspacePreferences.getCurrentActiveWorkspaceId()
        for ((uuid, name) in listOf("ann" to "Ann Lee", "bob" to "Bob Ray")) {
            component.contactInfoRepository.saveContact(Contact.createEmpty(workspaceId).copy(uuid = uuid, name = name), false, null)
                .subscribeOn(Schedulers.io()).blockingAwait()
        }
        addTask("task-a", "Send the offer", "ann")
        addTask("task-b", "Book the room", "bob")

        val intent = ContactTaskListActivity.newIntent(App.instance, "", "ann", "+15550100")
        val activity = Robolectric.buildActivity(ContactTaskListActivity::class.java, intent).setup().get()
        val list = activity.findViewById<View>(R.id.container)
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
