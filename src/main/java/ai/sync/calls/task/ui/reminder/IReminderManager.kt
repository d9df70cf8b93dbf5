package ai.sync.calls.task.ui.reminder

/**
 * Rings a task's reminder at a time: scheduleReminder replaces any reminder the task had,
 * cancelReminder drops it.
 */
interface IReminderManager {

    fun scheduleReminder(taskId: String, time: Long)

    fun cancelReminder(taskId: String)
}
