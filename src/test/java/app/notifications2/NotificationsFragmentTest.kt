/*
 * Exercises the notifications history and tray notifications with Robolectric. The first test
 * stores one task reminder for workspace ws-1 through NotificationsRepository and opens the
 * history from the calls tab's bell in MainActivity. It then checks the row's title and that a tap
 * starts EditTaskActivity and brings the count to zero. The second test posts two due-date
 * notifications through systemNotificationManager and checks that each content intent carries its
 * own notification id. Both tests grant POST_NOTIFICATIONS first.
 */
package app.notifications2

import ai.sync.call.R
import ai.sync.calls.App
import ai.sync.calls.notifications_history.ui.NotificationsActivity
import ai.sync.calls.task.ui.edit.EditTaskActivity
import ai.sync.calls.main.MainActivity
import android.Manifest
import android.app.NotificationManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.di.data.NotificationsRepository
import app.sync4.SyncStatus
import app.types.EntityType
import app.types.NotificationType
import io.reactivex.schedulers.Schedulers
import notification.Notification
import notification.mapping.NotificationMapper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.idleUntil
import testing.onIo

/** The notifications history, opened from the main screen, lists the workspace's notifications; tapping one opens what it is about. */
@RunWith(RobolectricTestRunner::class)
class NotificationsFragmentTest {

    @Test
    fun aStoredNotificationIsListedAndOpensItsTask() {
        val component = (RuntimeEnvironment.getApplication() as App).appComponent
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The workspace is set before saving, so the stored notification belongs to the workspace
        // the history shows.
        component.workspacePreferences.setWorkspaceId("ws-1")
        val repository = NotificationsRepository(component.database.notificationDao(), NotificationMapper(), component.database)
        // One notification for task-1 is saved on IO and awaited, so it is stored before any UI is
        // built.
        repository.saveNotifications(listOf(Notification("n-1", NotificationType.TASK_REMINDER, false, 1_000L, 1_000L,
                listOf("Call Ann"), EntityType.TASK, "task-1", SyncStatus.SYNCED)), "ws-1")
            .subscribeOn(Schedulers.io()).blockingAwait()

        // The calls tab's toolbar bell opens the history.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.navigator.showCalls()
        // Looked up on each call, since the feed fragment's view appears only after the looper
        // runs.
        val bell = { main.navigator.getFeedFragment()?.view?.findViewById<View>(R.id.notifications_indicator) }
        idleUntil { bell() != null }
        bell()!!.performClick()
        // Started activities are taken off the queue until NotificationsActivity turns up, and any
        // others the main screen started are skipped.
        val opened = generateSequence { shadowOf(main).nextStartedActivity }.first {
            it.component?.className == NotificationsActivity::class.java.name }
        // The history is built from the exact intent the bell started.
        val activity = Robolectric.buildActivity(NotificationsActivity::class.java, opened).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rvNotifications)
        idleUntil {
            // A measure and a 1000x2000 layout on each poll let the RecyclerView bind rows once
            // the data arrives.
            list.measure(0, 0)
            list.layout(0, 0, 1000, 2000)
            list.childCount > 0
        }

        val row = list.getChildAt(0)
        // For TASK_REMINDER, the title puts "Reminder: " before the notification's text.
        assertEquals("Reminder: Call Ann", row.findViewById<TextView>(R.id.tvTitle).text.toString())
        row.performClick()
        assertEquals(EditTaskActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        // Tapped, it is stored as read (in the background, before the app's end closes the database).
        idleUntil { onIo { repository.countNotifications("ws-1").blockingFirst() } == 0 }
        assertEquals(0, onIo { repository.countNotifications("ws-1").blockingFirst() })
    }

    @Test
    fun twoNotificationsInTheTrayEachOpenTheirOwnTarget() {
        val app = RuntimeEnvironment.getApplication() as App
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        listOf("n-1", "n-2").forEach {
            // The two notifications differ only in their id and task id.
            app.appComponent.systemNotificationManager.showNotification(Notification(it, NotificationType.TASK_DUE_DATE, false,
                1_000L, 1_000L, listOf("Call Ann"), EntityType.TASK, "task-$it", SyncStatus.SYNCED))
        }

        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        // The ids are sorted, so the order of allNotifications does not matter, and two
        // notifications sharing one intent would fail here.
        assertEquals(listOf("n-1", "n-2"), shown.map { shadowOf(it.contentIntent).savedIntent.getStringExtra("notification_id") }.sorted())
    }
}
