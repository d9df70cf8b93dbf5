/*
 * Checks the contact task list screen under Robolectric against a stub server. Each test signs in,
 * stores contacts in the active workspace and adds tasks tied to a contact through the shared
 * testing helpers. It then builds ContactTaskListActivity for contact ann. listedTexts reads the
 * texts shown under the container view and waits until its condition holds, so the assertions read
 * what the list shows by then. WorkManager is set up for tests before each run, and its database
 * is closed after.
 */
package ai.sync.calls.task.list

import ai.sync.call.R
import ai.sync.calls.App
import android.view.View
import androidx.work.testing.WorkManagerTestInitHelper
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
import stubserver.StubServerRule
import testing.addTask
import testing.listedTexts
import testing.signInWithWorkspace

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

    @Test
    fun aContactsTasksAreListed() {
        signInWithWorkspace()
        val workspaceId = component.workspacePreferences.getCurrentActiveWorkspaceId()
        for ((uuid, name) in listOf("ann" to "Ann Lee", "bob" to "Bob Ray")) {
            component.contactInfoRepository.saveContact(Contact.createEmpty(workspaceId).copy(uuid = uuid, name = name), false, null)
                .subscribeOn(Schedulers.io()).blockingAwait()
        }
        addTask("task-a", "Send the offer", "ann")
        addTask("task-b", "Book the room", "bob")

        // Only ann, the second argument, is tied to the screen, so Bob's stored task must stay off
        // this list.
        val intent = ContactTaskListActivity.newIntent(App.instance, "", "ann", "+15550100")
        val activity = Robolectric.buildActivity(ContactTaskListActivity::class.java, intent).setup().get()
        // The wait ends once Ann's task is shown, so the check that Bob's task is absent is made
        // against a list that has already loaded.
        val texts = listedTexts(activity.findViewById<View>(R.id.container)) { texts -> texts.any { it.contains("Send the offer") } }

        assertTrue(texts.toString(), texts.any { it.contains("Send the offer") })
        assertTrue(texts.none { it.contains("Book the room") })
    }

    @Test
    fun aTaskAddedWhileTheListIsOpenShowsAtOnce() {
        signInWithWorkspace()
        component.contactInfoRepository.saveContact(Contact.createEmpty(component.workspacePreferences.getCurrentActiveWorkspaceId())
            .copy(uuid = "ann", name = "Ann Lee"), false, null).subscribeOn(Schedulers.io()).blockingAwait()
        addTask("task-a", "Send the offer", "ann")
        val intent = ContactTaskListActivity.newIntent(App.instance, "", "ann", "+15550100")
        val activity = Robolectric.buildActivity(ContactTaskListActivity::class.java, intent).setup().get()
        // The test waits for the first task before adding the second, so the second task arrives
        // while the screen is already open, which is the case under test.
        listedTexts(activity.findViewById<View>(R.id.container)) { texts -> texts.any { it.contains("Send the offer") } }

        addTask("task-b", "Book the room", "ann")
        val texts = listedTexts(activity.findViewById<View>(R.id.container)) { texts -> texts.any { it.contains("Book the room") } }
        assertTrue(texts.toString(), texts.any { it.contains("Book the room") })
    }
}
