package ai.sync.calls.task.ui.reminder

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Schedules each task's reminder as an alarm that broadcasts ACTION_REMINDER with the task id to
 * this app. One alarm a task: the intent's data is the task id, so a new time replaces the old one.
 */
class ReminderManager(private val context: Context) : IReminderManager {

    private val alarmManager: AlarmManager
        get() = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    private fun reminderIntent(taskId: String): PendingIntent {
        val intent = Intent(ACTION_REMINDER)
            .setPackage(context.packageName)
            .setData(Uri.fromParts("task", taskId, null))
            .putExtra(EXTRA_TASK_ID, taskId)
        return PendingIntent.getBroadcast(
            context, 0, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    override fun scheduleReminder(taskId: String, time: Long) {
        alarmManager.set(AlarmManager.RTC_WAKEUP, time, reminderIntent(taskId))
    }

    override fun cancelReminder(taskId: String) {
        alarmManager.cancel(reminderIntent(taskId))
    }

    companion object {
        const val ACTION_REMINDER = "ai.sync.calls.task.REMINDER"
        const val EXTRA_TASK_ID = "task_id"
    }
}
