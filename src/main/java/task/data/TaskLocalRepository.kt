/*
 * Writes synced task changes to the local database. It clears pending actions, deletes tasks and
 * cancels their reminders, and stores tasks converted to local form for the current workspace.
 */
package task.data

import ai.sync.calls.task.ui.reminder.ReminderManager
import app.task.model.TaskMapper as LocalTaskConverter
import app.task.model.Task
import app.task.model.TaskDao
import app.workspace2.WorkspacePreferences
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

class TaskLocalRepository(
    private val taskDao: TaskDao,
    private val localTaskConverter: LocalTaskConverter,
    private val reminderManager: ReminderManager,
    private val workspaceManager: WorkspacePreferences
) {

  // the uuids are sent to the database in chunks of at most 989
  fun clearPendingChanges(uuids: List<String>): Completable =
    Observable.fromIterable(uuids.chunked(989))
      .flatMapCompletable { taskDao.clearPendingActions(it) }

  /**
   * Reminders are cancelled only after the database delete completes, so a failed delete leaves
   * every reminder in place.
   */
  fun deleteTasks(tasksToDelete: List<TaskDC>): Completable {
    val tasksUuids = tasksToDelete.map { it.uuid }
    return taskDao.deleteByIds(tasksUuids).andThen(Completable.fromCallable {
      tasksToDelete.forEach { task ->
        reminderManager.cancelReminder(task.uuid)
      }
    })
  }

  fun saveTasks(tasks: List<Task>): Completable {
    // fromCallable defers the conversion and insert until subscription, so workspaceId is read at
    // that moment; ignoreElement drops whatever the insert returns.
    return Single.fromCallable {
      val taskWithReminders = tasks.map { task ->
        localTaskConverter.toLocal(task, workspaceManager.workspaceId)
      }
      taskDao.insertTasksWithReminders(taskWithReminders)
    }.ignoreElement()
  }

}
