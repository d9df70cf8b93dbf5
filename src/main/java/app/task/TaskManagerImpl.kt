/*
 * Coordinates task reads and writes between a task repository, reminder scheduling, notifications
 * and a local-call sync step. Most list streams are keyed to the active workspace ID and switch to
 * the matching repository query whenever that ID changes. Most write operations return a
 * Completable that calls syncLocalCalls once it finishes without error, and nothing runs until a
 * caller subscribes. Reminders are scheduled either for a single task after it is stored or in
 * bulk from the stream of not-completed tasks.
 */
package app.task

import ai.sync.base.ui.format as getFormattedString
import ai.sync.call.R
import ai.sync.calls.task.ui.reminder.IReminderManager
import android.content.Context
import app.account2.logException
import app.contacts.copy.ContactCopyService
import app.contacts.di.SyncLocalCallsUseCase
import app.util2.DateFormatter
import app.types.EntityType
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single
import java.util.UUID
import app.log.LogCategory
import logging.subscribeWithLog
import app.sync.presenter.NotificationsInteractor
import app.task.model.Task
import app.task.model.TaskRepository
import app.task.model.TaskStatus
import app.task.model.TaskStatusMapper
import app.workspace2.WorkspacePreferences
import app.workspace2.WorkspaceState

class TaskManagerImpl(private val context: Context, private val taskRepository: TaskRepository, private val reminderManager: IReminderManager, private val workspaceManager: WorkspacePreferences, private val workspaceStateManager: WorkspaceState, private val notificationsUseCase: NotificationsInteractor, private val contactCopyHandler: ContactCopyService, private val syncUseCase: SyncLocalCallsUseCase) : app.task.TaskRepository, TaskManager {

    override fun observeAllTasks(): Observable<List<Task>> {
        // switchMap disposes the query for the previous workspace when a new ID arrives, so only
        // the current workspace's tasks are emitted.
        return workspaceManager.activeWorkspaceIDObservable.switchMap { workspaceId ->
            taskRepository.observeTasksByDueDate(workspaceId)
        }
    }

    override fun updatePositions(tasksToUpdatePositions: ArrayList<kotlin.Pair<String, Int>>): Completable {
        return taskRepository.updatePositions(tasksToUpdatePositions)
    }

    override fun observeActiveTasks(): Observable<List<Task>> {
        return workspaceManager.activeWorkspaceIDObservable.switchMap { workspaceId ->
            taskRepository.observeReminderTasks(workspaceId)
        }
    }

    override fun updateStatus(taskId: String, newStatus: TaskStatus): Completable {
        // doOnComplete runs only on successful completion, so a failed status write never triggers
        // the sync.
        return taskRepository.updateStatus(taskId, TaskStatusMapper.nameOf(newStatus)).doOnComplete {
            syncUseCase.syncLocalCalls()
        }
    }

    override fun updateImportance(taskId: String, importance: Boolean): Completable {
        return taskRepository.updateImportance(taskId, importance).doOnComplete {
            syncUseCase.syncLocalCalls()
        }
    }

    override fun observeCompletedTasks(): Observable<List<Task>> {
        return workspaceManager.activeWorkspaceIDObservable.switchMap { workspaceId ->
            taskRepository.observeCompletedTasks(workspaceId)
        }
    }

    fun getTasksForContactFlow(contactUuid: String): Single<List<Task>> {
        return taskRepository.loadContactTasks(contactUuid)
    }

    override fun toTaskItems(taskList: List<Task>, callerMap: Map<String, TaskCallerInfo>?): List<TaskWithCaller> {
        return taskList.map { task ->
            val caller = callerMap?.get(task.relation?.relationId)
            TaskWithCaller(task, caller)
        }
    }

    override fun getTasksByContact(contactUuid: String): Observable<List<Task>> {
        return taskRepository.observeContactTasks(contactUuid)
    }

    fun deleteTasksByContact(contactUuid: String): Completable {
        return taskRepository.deleteContactTasks(contactUuid)
    }

    // Only new tasks with a reminder in the future keep a scheduled reminder
    fun scheduleTaskReminders(tasks: List<Task>){
        // The try wraps the whole loop, so an exception on one task skips scheduling for every
        // task after it in the list.
        try {
            tasks.forEach { task ->
                if (task.status != TaskStatus.NEW || task.reminder == null || (task.reminder?.time ?: 0L) <= System.currentTimeMillis()) {
                    reminderManager.cancelReminder(task.id)
                } else {
                    reminderManager.scheduleReminder(task.id, task.reminder?.time ?: 0L)
                }
            }
        } catch (ex: Exception) {
            logException(ex)
        }
    }

    fun scheduleAllTaskReminders() {
        // Each new emission of the not-completed list reruns the scheduling pass over the whole
        // list. The returned subscription is not kept here.
        observeDueTasks()
            .subscribeOn(Schedulers.io())
            .subscribeWithLog(LogCategory.DEBUG, "scheduleTaskReminders") { tasks ->
                scheduleTaskReminders(tasks)
            }
    }

    override fun updateTaskDueTime(taskId: String, time: Long?): Completable {
        return taskRepository.updateDueDate(taskId, time).doOnComplete {
            syncUseCase.syncLocalCalls()
        }
    }

    fun updateTaskTitle(taskId: String, title: String): Completable {
        return taskRepository.updateTitle(taskId, title)
    }

    override fun observeDueTasks(): Observable<List<Task>> {
        return workspaceManager.activeWorkspaceIDObservable.switchMap { workspaceId ->
            taskRepository.observeNotCompletedTasks(workspaceId)
        }
    }

    override fun deleteTask(taskId: String): Completable {
        // The row is not removed; the status is set to COMPLETED and then the sync runs.
        return taskRepository.updateStatus(taskId, TaskStatusMapper.nameOf(TaskStatus.COMPLETED)).doOnComplete {
            syncUseCase.syncLocalCalls()
        }
    }

    override fun updateNote(taskId: String, note: String, updatedTime: Int): Completable {
        return taskRepository.updateNote(taskId, note, updatedTime)
    }

    override fun completeTask(taskId: String): Completable {
        // Only the task's reminder entries are deleted; the status is left unchanged here.
        return taskRepository.deleteRemindersForTask(taskId)
    }

    // Builds the next occurrence of a repeating task, or null if the task has no due date or repeat
    override fun saveTask(task: Task): Task? {
        // The returned copy is not stored here. The due date and any reminder time are each
        // advanced separately through repeat.nextDueTime. The new random UUID keeps the copy from
        // overwriting the source task.
        val dueDate = task.dueDate
        val repeat = task.repeat
        if (dueDate != null && repeat != null) {
            val nextId = UUID.randomUUID().toString()
            var newTask = task.copy(
                id = nextId,
                dueDate = repeat.nextDueTime(dueDate)
            )
            task.reminder?.let { reminder ->
                newTask = newTask.copy(
                    reminder = reminder.withTime(repeat.nextDueTime(reminder.time))
                )
            }
            return newTask
        }
        return null
    }

    override fun findTaskById(id: String): Maybe<Task> = taskRepository.observeTask(id)

    override fun updateReminder(taskId: String, time: Long): Completable {
        // andThen subscribes to addReminder only after the delete completes, so the old reminders
        // are gone before the new one is added.
        return taskRepository.deleteRemindersForTask(taskId).andThen(taskRepository.addReminder(taskId, time))
    }

    override fun formatFooterText(updatedAt: Long, createdAt: Long?): String {
        // Only updatedAt is formatted, as a weekday-and-time string inserted into the
        // R.string.updated resource.
        return context.getFormattedString(R.string.updated, DateFormatter.toLocalDateTime2(updatedAt).format(DateFormatter.weekdayTime)).toString()
    }

    override fun observeTasksInOrder(): Observable<List<Task>> {
        return workspaceManager.activeWorkspaceIDObservable.switchMap { workspaceId ->
            taskRepository.observeImportantTasks(workspaceId)
        }
    }

    override fun addTask(task: Task): Completable {
        // The new task goes after the current highest position, so a maximum of 4 gives position
        // 5. createdAt is stamped when the chain is subscribed.
        return taskRepository.observeMaxPosition().flatMapCompletable { position ->
            val taskWithPosition = task.copy(createdAt = System.currentTimeMillis(), position = position + 1)
            contactCopyHandler.copyContactTask(taskWithPosition)
                .flatMapCompletable { updatedTask ->
                    taskRepository.createTask(updatedTask)
                }
        }.doOnComplete {
            syncUseCase.syncLocalCalls()
            // The reminder uses the original task's id and reminder time, not the copy returned by
            // copyContactTask. It is scheduled only after the row is created and the sync has been
            // triggered.
            task.reminder?.let { reminder ->
                reminderManager.scheduleReminder(task.id, reminder.time)
            }
        }
    }

    override fun updateTask(task: Task): Completable {
        return taskRepository.updateTask(task)
            .doOnComplete {
                syncUseCase.syncLocalCalls()
            }
    }

    override fun restoreTask(taskId: String): Completable {
        // The position is set before the status, so the restored task is already at the end (max +
        // 1) when it becomes NEW again.
        return taskRepository.observeMaxPosition()
            .flatMapCompletable { position ->
                taskRepository.updatePosition(taskId, position + 1)
                    .andThen(taskRepository.updateStatus(taskId, TaskStatusMapper.nameOf(TaskStatus.NEW)))
            }
            .doOnComplete {
                syncUseCase.syncLocalCalls()
            }
    }

    override fun archiveTask(taskId: String): Completable {
        // The row is deleted first, then the notifications for this task ID and EntityType.TASK
        // are removed. If the delete fails, the notifications stay and no sync runs.
        return taskRepository.deleteTask(taskId)
            .andThen(notificationsUseCase.removeDataNotifications(taskId, EntityType.TASK))
            .doOnComplete {
                syncUseCase.syncLocalCalls()
            }
    }

    override fun removeTask(task: Task): Completable {
        // This follows the same create path as addTask but assigns no position or createdAt, so
        // the task is stored with the values it already carries.
        return contactCopyHandler.copyContactTask(task)
            .flatMapCompletable { updatedTask ->
                taskRepository.createTask(updatedTask)
            }
            .doOnComplete {
                syncUseCase.syncLocalCalls()
                task.reminder?.let { reminder ->
                    reminderManager.scheduleReminder(task.id, reminder.time)
                }
            }
    }
}
