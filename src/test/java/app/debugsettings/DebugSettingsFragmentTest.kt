/*
 * Checks that changing the debug server address while a session exists ends that session and
 * starts the welcome screen. The test stores a session id, launches DebugActivity, then writes the
 * stub server's base URL into the debug server preference. The app reacts later on the looper, so
 * the test idles until an activity start is recorded and then checks both the login state and the
 * started class.
 */
package app.debugsettings

import ai.sync.calls.App
import ai.sync.calls.activity.debug.DebugActivity
import ai.sync.calls.activity.welcome.WelcomeActivity
import android.content.Intent
import app.di.purchases.DebugPurchasesSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import androidx.work.testing.WorkManagerTestInitHelper
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServerRule
import testing.idleUntil

/** The debug settings, as the side menu's test entry opens them: another server address signs the user out. */
@RunWith(RobolectricTestRunner::class)
class DebugSettingsFragmentTest {

    /**
     * Each test gets its own running stub server, whose base URL becomes the new address below.
     */
    @get:Rule
    val stubServer = StubServerRule()

    /**
     * A test WorkManager is set up on the app before each test, so work the app enqueues runs
     * against it, and its database is closed after.
     */
    @Before
    fun setUp() = WorkManagerTestInitHelper.initializeTestWorkManager(App.instance)

    @After
    fun tearDown() = WorkManagerTestInitHelper.closeWorkDatabase()

    @Test
    fun anotherServerAddressSignsTheUserOutAndOpensTheWelcomeScreen() {
        val component = App.instance.appComponent
        // A stored session is the precondition: without it there is nothing for the address change
        // to sign out of.
        component.userStorage.sessionId = "Bearer token-debug"
        val activity = Robolectric.buildActivity(DebugActivity::class.java).setup().get()

        // A slash is appended to the stub server's base URL before it is stored, and this write is
        // what the test expects to cause the sign-out.
        DebugPurchasesSettings(component.rxSharedPreferences, component.app).debugServerPref.set(stubServer.server.baseUrl() + "/")

        var started: Intent? = null
        // nextStartedActivity removes the entry it returns, so the condition captures it as it is
        // seen rather than reading it a second time.
        idleUntil { shadowOf(activity).nextStartedActivity?.also { started = it } != null }
        assertFalse(component.userStorage.isLoggedIn())
        assertEquals(WelcomeActivity::class.java.name, started?.component?.className)
    }
}
