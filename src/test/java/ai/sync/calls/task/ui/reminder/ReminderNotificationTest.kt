/*
 * Builds ReminderNotification through ReminderNotification_Factory. It is given a sound provider
 * that returns no uri and a context service factory over a permission checker. The posted
 * notifications are read through Robolectric's shadow of the notification manager. The
 * notification permission is granted in the init block, before any test posts. One test checks a
 * call-back reminder's title, text and dial intent; the other posts a non-call-back reminder twice
 * for the same task.
 */
package ai.sync.calls.task.ui.reminder

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.context.di.ContextFactory
import app.inject.services.ContextServiceFactory
import app.task.model.Task
import app.task.model.TaskRelation
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import permission.PermissionChecker

/** A task's reminder as the user sees it: its notification, and where a tap on it leads. */
@RunWith(RobolectricTestRunner::class)
class ReminderNotificationTest {

    private val context = RuntimeEnvironment.getApplication()
    private val notifications = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    init {
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    private fun reminderNotification() = ReminderNotification_Factory.newInstance(
        context,
        object : ReminderNotificationSoundUriProvider {
            override fun getUri(): Uri? = null
        },
        ContextServiceFactory.newInstance(context, PermissionChecker(context, ContextFactory.newInstance(context)))
    )

    private fun task(isCallBack: Boolean) = Task.createNew().copy(
        title = "Call Ann",
        relation = TaskRelation("c1", "contact"),
        isCallBack = isCallBack
    )

    @Test
    fun aCallBackReminderNamesTheContactAndDialsItsPhone() {
        reminderNotification().showCallBackNotification(
            context, task(isCallBack = true), ReminderNotification.NotificationContactInfo("+15550100", "Ann"), true
        )

        val shown = notifications.allNotifications.single()
        assertEquals("Reminder: Call Ann", shadowOf(shown).contentTitle.toString())
        assertEquals("Ann", shadowOf(shown).contentText.toString())
        val tap = shadowOf(shown.contentIntent).savedIntent
        assertEquals(Intent.ACTION_DIAL, tap.action)
        // The plus sign of +15550100 is percent-encoded as %2B in the tel uri.
        assertEquals("tel:%2B15550100", tap.data.toString())
    }

    @Test
    fun anotherReminderOpensTheAppAndReplacesTheTasksEarlierOne() {
        val notification = reminderNotification()
        val task = task(isCallBack = false)
        notification.showCallBackNotification(context, task, null, false)
        notification.showCallBackNotification(context, task, null, false)

        // single() fails if two notifications are shown, so posting the same task twice must leave
        // one, with the second replacing the first.
        val shown = notifications.allNotifications.single()
        // A tap on this reminder opens an intent aimed at the app's own package rather than a
        // dial.
        assertEquals(context.packageName, shadowOf(shown.contentIntent).savedIntent.`package`)
    }
}
