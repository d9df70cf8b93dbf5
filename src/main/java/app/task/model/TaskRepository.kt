/*
 * Wraps the task and reminder DAOs in RxJava streams and converts each stored TaskWithReminders
 * row into a Task through TaskMapper, sorting some lists in memory after they are read. Edits to
 * an existing task are chained with markTaskNotSynced, which reads the row again and stamps a
 * pending action and a time in seconds. createTask writes a new row already marked "create", and
 * deleteTask only stamps "remove". Position changes and reminder additions or deletions leave the
 * pending action as it is.
 */
package app.task.model

import ai.sync.calls.calls.data.AppDatabase
import ai.sync.calls.task.reminder.ReminderLocalDTO
import app.log.LogCategory
import app.log.log
import app.task.TaskRepository.Companion as ReminderCalculator
import app.reminder.dao.ReminderDao
import app.time.formatTime
import app.util2.boxedMillisToSeconds
import app.util2.mapObservableList
import app.util2.mapSingleList
import app.util2.millisToSeconds
import app.workspace2.WorkspacePreferences
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

/**
 * workspaceManager is read only when a Task is converted to its local form, so created and updated
 * tasks take the workspace that is active at call time.
 */
class TaskRepository(
    private val taskDao: TaskDao,
    private val reminderDao: ReminderDao,
    private val database: AppDatabase,
    private val taskConverter: TaskMapper,
    private val workspaceManager: WorkspacePreferences
) {
    fun deleteContactTasks(contactUuid: String): Completable = taskDao.deleteByRelationAsync(contactUuid)

    /**
     * Emits the contact's tasks once, in the order the DAO returns them, with no sorting here.
     */
    fun loadContactTasks(contactUuid: String): Single<List<Task>> = taskDao.findTasksByRelation(contactUuid).map { tasks ->
        tasks.map { taskWithReminder -> taskConverter.toTask(taskWithReminder) }
    }

    fun loadAllTasks(): Single<List<Task>> = taskDao.observeNewTasksWithRelation().mapSingleList { taskWithReminders ->
        taskConverter.toTask(taskWithReminders)
    }

    fun observeTasksForContacts(contactUuids: List<String>): Single<List<Task>> =
        taskDao.observeNewTasksByRelations(contactUuids).mapSingleList { taskConverter.toTask(it) }

    /**
     * distinctUntilChanged skips an emitted list that equals the previous one, so a repeat
     * emission is not converted again.
     */
    fun observeNotCompletedTasks(workspaceUuid: String): Observable<List<Task>> =
        taskDao.getOrderedWorkspaceTasks(workspaceUuid).distinctUntilChanged().map { tasks -> tasks.map { taskWithReminder -> taskConverter.toTask(taskWithReminder) } }

    // Tasks without a reminder are sorted last
    fun observeCompletedTasks(workspaceUuid: String): Observable<List<Task>> = taskDao.getCompletedTasks(workspaceUuid)
        .distinctUntilChanged()
        .mapObservableList { taskConverter.toTask(it) }
        .map { tasks ->
            tasks.sortedWith { task1, task2 ->
                val reminder1 = ReminderCalculator.calculateReminder(task1)
                // calculateReminder comes from the companion of app.task.TaskRepository, imported
                // under the alias ReminderCalculator, and may return null.
                val reminder2 = ReminderCalculator.calculateReminder(task2)
                // sortedWith is stable, so tasks with equal or missing reminders keep the DAO's
                // order; reminders 5, null and 3 come out as 3, 5, null.
                when {
                    reminder1 == null && reminder2 == null -> 0
                    reminder1 == null -> 1
                    reminder2 == null -> -1
                    else -> reminder1.compareTo(reminder2)
                }
            }
        }

    fun observeTaskCount(): Single<Int> = taskDao.observeNewTaskCount()

    /**
     * Sorts the raw rows by position before conversion, with null positions last; positions 7 and
     * 2 give 7 - 2 = 5 > 0, so position 2 comes first.
     */
    fun observeTasksByDueDate(workspaceUuid: String): Observable<List<Task>> = taskDao.getNewTasksInWorkspace(workspaceUuid).distinctUntilChanged().map { tasks: List<TaskWithReminders> ->
        return@map tasks.sortedWith(Comparator<TaskWithReminders> { o1, o2 ->
            val position1 = o1.task.position
            val position2 = o2.task.position
            return@Comparator when {
                position1 == null && position2 == null -> 0
                position1 == null -> 1
                position2 == null -> -1
                else -> position1 - position2
            }
        })
    }.mapObservableList { taskConverter.toTask(it) }

    fun observeImportantTasks(workspaceUuid: String): Observable<List<Task>> = taskDao.getImportantNewTasks(workspaceUuid).distinctUntilChanged().mapObservableList { taskConverter.toTask(it) }.map { tasks ->
        tasks.sortedWith { t1, t2 ->
            val reminder1: Long? = ReminderCalculator.calculateReminder(t1)
            val reminder2: Long? = ReminderCalculator.calculateReminder(t2)
            // The log runs on every comparison and shows a missing reminder as time 0, but the
            // sort itself still places it last.
            log(LogCategory.DEBUG, { "getImportantTasks reminder1 ${(reminder1 ?: 0L).formatTime()} reminder2 ${(reminder2 ?: 0L).formatTime()}" })
            return@sortedWith when {
                reminder1 == null && reminder2 == null -> 0
                reminder1 == null -> 1
                reminder2 == null -> -1
                else -> reminder1.compareTo(reminder2)
            }.apply { log(LogCategory.DEBUG, { "reminder1.compareTo(reminder2) $this" }) }
        }
    }

    /**
     * fromCallable defers the max-position query until subscription, and each subscriber runs it
     * again.
     */
    fun observeMaxPosition(): Single<Int> = Single.fromCallable { taskDao.getMaxPosition() }

    /**
     * Uses the same order as observeCompletedTasks: earliest computed reminder first, tasks
     * without one last.
     */
    fun observeReminderTasks(workspaceUuid: String): Observable<List<Task>> = taskDao.getNewTasksInWorkspace(workspaceUuid)
        .distinctUntilChanged()
        .mapObservableList { taskConverter.toTask(it) }
        .map { tasks ->
            tasks.sortedWith { task1, task2 ->
                val reminder1 = ReminderCalculator.calculateReminder(task1)
                val reminder2 = ReminderCalculator.calculateReminder(task2)
                when {
                    reminder1 == null && reminder2 == null -> 0
                    reminder1 == null -> 1
                    reminder2 == null -> -1
                    else -> reminder1.compareTo(reminder2)
                }
            }
        }

    /**
     * The Maybe completes empty when no task has this id.
     */
    fun observeTask(id: String): Maybe<Task> = taskDao.observeTaskById(id).map { task -> taskConverter.toTask(task) }
    /**
     * The row is not removed; its pending action becomes "remove", stamped with the current time
     * in seconds.
     */
    fun deleteTask(taskId: String): Completable = taskDao.updatePendingActionAsync(taskId, "remove", System.currentTimeMillis().millisToSeconds())
    fun observeContactTasks(contactUuid: String): Observable<List<Task>> = taskDao.observeTasksByRelation(contactUuid)
        .distinctUntilChanged()
        .map { tasksWithReminders -> tasksWithReminders.map { taskWithReminder -> taskConverter.toTask(taskWithReminder) } }

    fun observeAllTasks(): Observable<List<Task>> = taskDao.getNewTasksWithRelation().mapObservableList { taskConverter.toTask(it) }

    fun observeTasksInWorkspace(count: Int, workspaceId: String): Observable<List<Task>> =
        taskDao.getNewTasksInWorkspaceLimited(count, workspaceId).distinctUntilChanged().mapObservableList { taskConverter.toTask(it) }

    fun deleteRemindersForTask(taskId: String): Completable = reminderDao.deleteRemindersForTask(taskId)
    /**
     * The query gets an asterisk appended before it reaches the DAO, so "call" is searched as
     * "call*".
     */
    fun searchTasks(query: String, workspaceId: String, limit: Int): Single<List<Task>> =
        taskDao.searchTasks(query + "*", workspaceId, limit).map { tasks -> tasks.map { task -> taskConverter.toTask(task) } }

    /**
     * andThen starts the sync marking only after the due date write has completed, and a failed
     * write skips it.
     */
    fun updateDueDate(taskId: String, time: Long?): Completable =
        taskDao.updateDueDateAsync(taskId, time.boxedMillisToSeconds()).andThen(markTaskNotSynced(taskId))

    fun updateImportance(taskId: String, importance: Boolean): Completable =
        Completable.fromCallable { taskDao.updateImportance(taskId, importance) }.andThen(markTaskNotSynced(taskId))

    fun updateNote(taskId: String, note: String, updatedTime: Int): Completable =
        Completable.fromCallable { taskDao.updateNote(taskId, note, updatedTime) }.andThen(markTaskNotSynced(taskId))

    /**
     * Unlike the other single-field edits, this does not call markTaskNotSynced.
     */
    fun updatePosition(taskId: String, position: Int): Completable = Completable.fromCallable { taskDao.updatePosition(taskId, position) }

    fun updatePositions(itemsToUpdate: List<Pair<String, Int>>): Completable = Completable.fromCallable {
        // runInTransaction applies all position updates together, so a failure partway through
        // commits none of them.
        database.runInTransaction {
            itemsToUpdate.forEach { (taskId, position) ->
                taskDao.updatePosition(taskId, position)
            }
        }
    }

    fun addReminder(taskId: String, time: Long): Completable =
        Completable.fromCallable {
            // The duplicate check compares times after conversion to seconds, so two millisecond
            // times that convert to the same second count as one reminder.
            if (reminderDao.countByTimeAndTask(taskId, time.millisToSeconds()) == 0) {
                reminderDao.insert(ReminderLocalDTO(taskId = taskId, date = time.millisToSeconds()))
            }
        }

    fun updateStatus(taskId: String, newStatus: String?): Completable = Completable.fromCallable { taskDao.updateStatusOnly(taskId, newStatus) }
        .andThen(markTaskNotSynced(taskId))

    fun updateTask(task: Task): Completable {
        // Only the task part of the converted row is written; reminders built by the mapper are
        // not saved here.
        val taskWithReminders = taskConverter.toLocal(task, workspaceManager.getCurrentActiveWorkspaceId())
        return taskDao.updateTaskAsync(taskWithReminders.task).andThen(markTaskNotSynced(task.id))
    }

    fun updateTitle(taskId: String, title: String): Completable = taskDao.updateTitleAsync(taskId, title).andThen(markTaskNotSynced(taskId))

    fun createTask(task: Task): Completable {
        // The Task is copied with updatedAt set to the current time in milliseconds and
        // pendingAction "create" before conversion, and this conversion runs when createTask is
        // called, not on subscription.
        val localTask = taskConverter.toLocal(task.copy(updatedAt = System.currentTimeMillis(), pendingAction = "create"), workspaceManager.getCurrentActiveWorkspaceId())
        // The task row is inserted before its reminders, inside one callable that runs at
        // subscription time.
        return Completable.fromCallable {
            taskDao.insertTask(localTask.task)
            for (reminder in localTask.reminders) {
                reminderDao.insert(reminder)
            }
        }
    }

    // A task still pending creation stays marked as "create"; any other task is marked as "update"
    private fun markTaskNotSynced(taskId: String): Completable =
        taskDao.observeTaskById(taskId).flatMapCompletable { task ->
            if (task.task.pendingAction == "create") {
                // If the task no longer exists, the Maybe is empty and the Completable finishes
                // without writing; otherwise the stamp uses the current time in seconds.
                taskDao.updatePendingActionAsync(taskId, "create", System.currentTimeMillis().millisToSeconds())
            } else {
                taskDao.updatePendingActionAsync(taskId, "update", System.currentTimeMillis().millisToSeconds())
            }
        }
}
