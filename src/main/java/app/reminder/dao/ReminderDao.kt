package app.reminder.dao

import ai.sync.calls.task.reminder.ReminderLocalDTO
import io.reactivex.Completable

/**
 * The reminders of tasks, table reminder (id, task_id, date in Unix seconds). ReminderDaoImpl runs
 * the statements.
 */
abstract class ReminderDao {

    abstract fun deleteAll()

    abstract fun deleteByTaskIdAsync(taskId: String): Completable

    abstract fun insert(reminderLocalDTO: ReminderLocalDTO)

    abstract fun updateDate(taskId: String, date: Int): Int

    /** How many reminders of the task ring at [date] (Unix seconds). */
    abstract fun countByTimeAndTask(taskId: String, date: Int): Int

    fun deleteRemindersForTask(taskId: String): Completable = deleteByTaskIdAsync(taskId)
}
