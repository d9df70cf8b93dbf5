/*
 * Signs in with a workspace and adds two tasks. It then asks the contact action router, bound to a
 * bare FragmentActivity host, to open the task search for "offer". The intent the router started
 * is taken from the host's shadow and used to build TaskSearchActivity, so the test covers both
 * the router's intent and the screen's filtering. A test WorkManager is set up before each test
 * and its database closed after.
 */
package ai.sync.calls.activity.search.task

import ai.sync.call.R
import ai.sync.calls.App
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.work.testing.WorkManagerTestInitHelper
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
import testing.addTask
import testing.listedTexts
import testing.signInWithWorkspace

/** The task search that the router opens for a query: the stored tasks that match it are listed. */
@RunWith(RobolectricTestRunner::class)
class TaskSearchActivityTest {

    @get:Rule
    val stubServer = StubServerRule()

    /**
     * The test WorkManager is installed before each test, ahead of anything in it that may
     * schedule work.
     */
    @Before
    fun setUp() = WorkManagerTestInitHelper.initializeTestWorkManager(App.instance)

    @After
    fun tearDown() = WorkManagerTestInitHelper.closeWorkDatabase()

    @Test
    fun theQuerysTasksAreListed() {
        signInWithWorkspace()
        addTask("task-a", "Send the offer")
        addTask("task-b", "Book the room")
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The router starts an activity from the host instead of returning an intent, so the
        // intent is read back with nextStartedActivity.
        App.component.contactActionRouter(host).openTaskSearch("offer")

        val activity = Robolectric.buildActivity(TaskSearchActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val texts = listedTexts(activity.findViewById<View>(R.id.list)) { texts -> texts.any { it.contains("Send the offer") } }

        assertTrue(texts.toString(), texts.any { it.contains("Send the offer") })
        // "Book the room" does not contain "offer", so it must not be among the listed rows.
        assertTrue(texts.none { it.contains("Book the room") })
    }
}
