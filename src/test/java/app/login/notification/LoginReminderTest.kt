/*
 * Checks the alarm behind the sign-in reminder. After MainActivity is launched, a single alarm is
 * scheduled. Firing its PendingIntent must post a notification whose tap opens WelcomeActivity
 * with the login extra. The second test cancels that alarm and recreates the main screen,
 * expecting no alarm to come back.
 */
package app.login.notification

import ai.sync.calls.App
import ai.sync.calls.activity.welcome.WelcomeActivity
import ai.sync.calls.main.MainActivity
import android.Manifest
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import androidx.work.testing.WorkManagerTestInitHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.idleUntil

/** The login reminder: a signed-out user who launched the app and left it is asked, by a notification, to sign in. */
@RunWith(RobolectricTestRunner::class)
class LoginReminderTest {

    private val app = App.instance

    @Before
    fun setUp() = WorkManagerTestInitHelper.initializeTestWorkManager(app)

    @After
    fun tearDown() = WorkManagerTestInitHelper.closeWorkDatabase()

    @Test
    fun aSignedOutUserWhoLeftTheAppIsRemindedToSignIn() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // The alarm is read after the full lifecycle, so it must still be scheduled after destroy.
        Robolectric.buildActivity(MainActivity::class.java).setup().pause().stop().destroy()

        // single() requires exactly one alarm, and sending its operation runs what the alarm would
        // fire.
        alarms.scheduledAlarms.single().operation!!.send()
        idleUntil { notifications.allNotifications.isNotEmpty() }

        // savedIntent is the intent inside the notification's content PendingIntent.
        val opens = shadowOf(notifications.allNotifications.single().contentIntent).savedIntent
        assertEquals(WelcomeActivity::class.java.name, opens.component?.className)
        assertTrue(opens.getBooleanExtra("extra-show-login", false))
    }

    @Test
    fun aRecreatedMainScreenLeavesTheRemindersAlarmAsItWas() {
        val alarmManager = app.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The alarm from the first creation is cancelled, so any alarm found after recreate would
        // be a new one.
        alarmManager.cancel(shadowOf(alarmManager).scheduledAlarms.single().operation)

        screen.recreate()

        // Recreating the screen must not schedule the alarm again.
        assertTrue(shadowOf(alarmManager).scheduledAlarms.isEmpty())
    }
}
