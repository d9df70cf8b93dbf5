/*
 * Signs a user in by writing a session id and a profile into userStorage, then shows the restore
 * screen in MainActivity's root container. If syncing is already flagged, the fragment is expected
 * to leave root_container on its own. Pressing its close button is expected to log the user out.
 * WorkManager runs in test mode around each test.
 */
package app.feed.pager

import ai.sync.call.R
import ai.sync.calls.App
import ai.sync.calls.main.MainActivity
import android.os.Looper
import androidx.work.testing.WorkManagerTestInitHelper
import app.auth.model.Profile
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServerRule
import testing.idleUntil

/** The restore screen that the main screen lays over itself after a login. */
@RunWith(RobolectricTestRunner::class)
class RestoreFragmentTest {

    @get:Rule
    val stubServer = StubServerRule()

    private val component get() = App.instance.appComponent

    @Before
    fun setUp() {
        WorkManagerTestInitHelper.initializeTestWorkManager(App.instance)
        // The second test needs the user logged in at the start, so that the sign-out can be
        // observed through isLoggedIn.
        component.userStorage.sessionId = "Bearer token-restore"
        component.userStorage.setProfile(Profile("u1", "ann@example.com", "Ann Lee", false, 0, 0, null, null, true, null))
    }

    @After
    fun tearDown() = WorkManagerTestInitHelper.closeWorkDatabase()

    private fun showRestore(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.navigator.showRestore()
        // Drains the main looper so the restore fragment is attached to root_container before a
        // test looks it up.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun aRestoreAlreadyDoneEndsTheScreenAtOnce() {
        component.userStorage.setSyncing(true)
        val activity = showRestore()

        idleUntil { activity.supportFragmentManager.findFragmentById(R.id.root_container) == null }
        assertNull(activity.supportFragmentManager.findFragmentById(R.id.root_container))
    }

    @Test
    fun cancellingARestoreSignsTheUserOut() {
        val activity = showRestore()
        val restore = activity.supportFragmentManager.findFragmentById(R.id.root_container) as RestoreFragment

        restore.binding.closeButton.performClick()

        idleUntil { !component.userStorage.isLoggedIn() }
        assertFalse(component.userStorage.isLoggedIn())
    }
}
