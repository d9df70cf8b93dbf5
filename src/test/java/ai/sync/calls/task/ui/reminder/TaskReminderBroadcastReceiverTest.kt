package ai.sync.calls.task.ui.reminder

import ai.sync.calls.App
import ai.sync.calls.stream.workspace.data.WorkspaceDTO
import android.Manifest
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import androidx.work.testing.WorkManagerTestInitHelper
import app.reminder.dao.ReminderSet
import app.task.model.Task
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.idleUntil
import testing.onIo

/** A task's reminder: when the alarm that its task set goes off, the reminder is shown. */
@RunWith(RobolectricTestRunner::class)
class TaskReminderBroadcastReceiverTest {

    private val app = App.instance

    @Before
    fun setUp() = WorkManagerTestInitHelper.initializeTestWorkManager(app)

    @After
    fun tearDown() = WorkManagerTestInitHelper.closeWorkDatabase()

    @Test
    fun theAlarmOfATasksReminderShowsIt() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        App.component.workspacePreferences.setWorkspaceId("ws-1")
        onIo {
            App.component.database.workspaceDao().insertOrUpdate(WorkspaceDTO("ws-1", "Work", null, null, null, 1L, 1L, null, true, false, null))
            App.component.taskManager.addTask(Task.createNew().copy(title = "Call Ann",
                reminder = ReminderSet(System.currentTimeMillis() + 3_600_000))).blockingAwait()
        }

        // Robolectric's manifest receivers don't match on the intent's data (the task id), so the alarm's intent is handed to
        // the declared receiver as the system would.
        TaskReminderBroadcastReceiver().onReceive(app, shadowOf(alarms.scheduledAlarms.single().operation).savedIntent)
        idleUntil { notifications.allNotifications.isNotEmpty() }

        assertEquals("Reminder: Call Ann", shadowOf(notifications.allNotifications.single()).contentTitle.toString())
    }
}
