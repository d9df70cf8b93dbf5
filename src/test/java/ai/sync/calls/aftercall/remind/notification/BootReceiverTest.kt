/*
 * Stores a task whose reminder is an hour ahead, cancels its alarm as a reboot would, then sends
 * the boot-completed broadcast and checks that the only scheduled alarm is back at the task's
 * time. WorkManager's test instance is set up before each test and its database is closed after
 * it.
 */
package ai.sync.calls.aftercall.remind.notification

import ai.sync.calls.App
import ai.sync.calls.task.ui.reminder.ReminderManager
import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import androidx.work.testing.WorkManagerTestInitHelper
import app.reminder.dao.ReminderSet
import app.task.model.Task
import ai.sync.calls.stream.workspace.data.WorkspaceDTO
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.idleUntil
import testing.onIo

/** The tasks' reminders outlive a restart of the device. */
@RunWith(RobolectricTestRunner::class)
class BootReceiverTest {

    private val app = App.instance

    @Before
    fun setUp() = WorkManagerTestInitHelper.initializeTestWorkManager(app)

    @After
    fun tearDown() = WorkManagerTestInitHelper.closeWorkDatabase()

    @Test
    fun aRestartSetsTheDueTasksReminderAgain() {
        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        // Dividing by 1000 and multiplying back drops the milliseconds: a clock of
        // 1_700_000_000_123 ms gives 1_700_000_000 s, plus 3_600 is 1_700_003_600 s, so the
        // trigger is 1_700_003_600_000 ms and can match the stored reminder exactly.
        val time = (System.currentTimeMillis() / 1000 + 3_600) * 1000 // the task keeps whole seconds
        val task = Task.createNew().copy(title = "Call Ann", reminder = ReminderSet(time))
        val tasks = App.component.taskManager
        // The task goes to workspace ws-1, and that workspace's row is inserted below, so the task
        // belongs to a stored workspace.
        App.component.workspacePreferences.setWorkspaceId("ws-1")
        // onIo blocks until the writes finish, so the task exists before its alarm is cancelled.
        onIo {
            App.component.database.workspaceDao().insertOrUpdate(WorkspaceDTO("ws-1", "Work", null, null, null, 1L, 1L, null, true, false, null))
            tasks.addTask(task).blockingAwait()
        }
        // A restart drops the alarms that the app set.
        ReminderManager(app).cancelReminder(task.id)
        // With no alarms left here, any alarm seen later was set by the broadcast and not left
        // over from addTask.
        assertEquals(0, alarms.scheduledAlarms.size)

        // The broadcast is only queued here; idleUntil runs the looper until the receiver's work
        // has set an alarm.
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        idleUntil { alarms.scheduledAlarms.isNotEmpty() }

        // The whole list is compared, so a second alarm for the task would also fail the test.
        assertEquals(listOf(time), alarms.scheduledAlarms.map { it.triggerAtTime })
    }
}
