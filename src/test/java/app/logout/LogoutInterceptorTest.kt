package app.logout

import ai.sync.calls.App
import ai.sync.calls.activity.welcome.WelcomeActivity
import ai.sync.calls.welcome.login.notification.LoginNotificationBroadcastReceiver
import android.app.Activity
import android.app.AlarmManager
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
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

/** A session that the server has ended elsewhere: the app's next call gets a 401 and signs the user out. */
@RunWith(RobolectricTestRunner::class)
class LogoutInterceptorTest {

    @get:Rule
    val stubServer = StubServerRule()

    @Before
    fun setUp() = WorkManagerTestInitHelper.initializeTestWorkManager(App.instance)

    @After
    fun tearDown() = WorkManagerTestInitHelper.closeWorkDatabase()

    private val component get() = App.instance.appComponent

    /** The session ends on the server (as a sign-out on another device ends it): its calls now answer 401. */
    private fun endSessionOnServer() {
        component.userStorage.sessionId = "Bearer token-ended"
        OkHttpClient().newCall(Request.Builder().url(stubServer.server.baseUrl() + "/api/v1/account/logout")
            .header("Authorization", "Bearer token-ended").put(ByteArray(0).toRequestBody()).build()).execute().close()
    }

    private fun awaitSignOut() {
        idleUntil { !component.userStorage.isLoggedIn() }
        assertFalse(component.userStorage.isLoggedIn())
        // The logout's last step, after the session is dropped, sets the sign-in reminder's alarm.
        val alarms = shadowOf(App.instance.getSystemService(AlarmManager::class.java))
        idleUntil { alarms.scheduledAlarms.any { shadowOf(it.operation).savedIntent.action == LoginNotificationBroadcastReceiver.getAction(App.instance) } }
    }

    @Test
    fun aCallAnsweredWith401SignsTheUserOut() {
        endSessionOnServer()

        component.workspaceRepository.fetchWorkspaces().onErrorReturnItem(emptyList()).blockingGet()

        awaitSignOut()
    }

    @Test
    fun manyCallsRefusedAtOnceSignTheUserOutOnce() {
        component.logoutInterceptor // made first: it follows the started activities, to open the welcome screen over them
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        endSessionOnServer()

        (1..8).map { Thread { component.workspaceRepository.fetchWorkspaces().onErrorReturnItem(emptyList()).blockingGet() } }
            .onEach { it.start() }.forEach { it.join() }

        awaitSignOut()
        val welcomes = generateSequence { shadowOf(activity).nextStartedActivity }
            .count { it.component?.className == WelcomeActivity::class.java.name }
        assertEquals(1, welcomes)
    }
}
