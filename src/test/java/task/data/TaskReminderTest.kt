/*
 * Checks how TaskMapper turns a server task into the app's Task and back, how a Task survives a
 * Parcel, how withContact sets the relation, and how ReminderManager schedules alarms per task.
 * The remote helper builds one server task whose times are in seconds. Each test maps it,
 * sometimes with reminders, and compares fields after the round trip.
 */
package task.data

import ai.sync.calls.task.ui.reminder.ReminderManager
import android.app.AlarmManager
import android.content.Context
import android.os.Parcel
import org.robolectric.RuntimeEnvironment
import app.reminder.dao.ReminderDto
import app.task.model.Task
import app.task.model.TaskRelation
import app.task.model.contactUuid
import app.task.model.withContact
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A task's reminder and relation as they travel between the server, the app and the alarm. */
@RunWith(RobolectricTestRunner::class)
class TaskReminderTest {

    /**
     * One server task related to contact c1, with a weekly repeat rule and the given reminders.
     * Passing null means the server sent no reminders at all.
     */
    private fun remote(reminders: List<ReminderDto>?) = TaskDC(
        "t1", "Call back", null, "new", true, 1_700_000_100, 1_700_000_000L, 1_700_000_000L,
        null, null, listOf(RelationRemoteDTO("c1", "contact")), "RRULE:FREQ=WEEKLY", reminders, "callback"
    )

    @Test
    fun serverReminderInSecondsRingsInMillisAndGoesBackInSeconds() {
        val task = TaskMapper.fromRemote(remote(listOf(ReminderDto(1_700_000_050))), "w1")
        // The server's seconds become milliseconds: 1_700_000_050 times 1000 gives
        // 1_700_000_050_000.
        assertEquals(1_700_000_050_000L, task.reminder!!.time)
        assertEquals("c1", task.relation!!.relationId)

        val parcel = Parcel.obtain()
        task.writeToParcel(parcel, 0)
        // Rewinds the parcel to offset 0 so that createFromParcel reads what was just written.
        parcel.setDataPosition(0)
        assertEquals(task.reminder, Task.CREATOR.createFromParcel(parcel).reminder)

        val back = TaskMapper.toRemote(task)
        // toRemote divides by 1000 again, so the reminder comes back as the same 1_700_000_050
        // seconds.
        assertEquals(1_700_000_050L, back.reminders!!.single().date)
        assertEquals(RelationRemoteDTO("c1", "contact"), back.relations!!.single())
        assertEquals("RRULE:FREQ=WEEKLY", back.repeat)
    }

    @Test
    fun createdAndUpdatedTimesGoBackToTheServerInSeconds() {
        val back = TaskMapper.toRemote(TaskMapper.fromRemote(remote(null), "w1"))
        // Both times were 1_700_000_000 in the server data and must return unchanged, not scaled
        // to milliseconds.
        assertEquals(1_700_000_000L to 1_700_000_000L, back.createdAt to back.updatedAt)
    }

    @Test
    fun aContactGivenToATaskLinksItWhateverTheTaskWasRelatedTo() {
        val task = TaskMapper.fromRemote(remote(null), "w1")
        // withContact sets the contact in each case: when the task had no relation, a note
        // relation, or already a contact relation.
        assertEquals("c2", task.copy(relation = null).withContact("c2").contactUuid)
        assertEquals("c2", task.copy(relation = TaskRelation("n1", "note")).withContact("c2").contactUuid)
        assertEquals("c2", task.withContact("c2").contactUuid)
    }

    @Test
    fun taskWithoutRemindersHasNone() {
        val task = TaskMapper.fromRemote(remote(null), "w1")
        assertNull(task.reminder)
        // Null reminders stay null in both directions rather than becoming an empty list.
        assertNull(TaskMapper.toRemote(task).reminders)
    }

    @Test
    fun aNewTimeReplacesTheTasksAlarmAndCancelDropsIt() {
        val context = RuntimeEnvironment.getApplication()
        val alarms = shadowOf(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        val manager = ReminderManager(context)

        // Scheduling t1 twice must leave one alarm at the later time while t2 gets its own, so two
        // alarms remain.
        manager.scheduleReminder("t1", 1_000L)
        manager.scheduleReminder("t1", 2_000L)
        manager.scheduleReminder("t2", 3_000L)
        // The times are sorted because the test does not rely on the shadow's order of alarms.
        assertEquals(listOf(2_000L, 3_000L), alarms.scheduledAlarms.map { it.triggerAtTime }.sorted())

        // Cancelling t1 must remove only its alarm and leave t2's.
        manager.cancelReminder("t1")
        assertEquals(listOf(3_000L), alarms.scheduledAlarms.map { it.triggerAtTime })
    }
}
