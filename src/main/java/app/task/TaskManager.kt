package app.task

import app.task.model.Task
import io.reactivex.Completable
import io.reactivex.Observable

/**
 * The task operations that the after-call due date and a contact's task list use; TaskManagerImpl
 * does them.
 */
interface TaskManager {
    fun updateTaskDueTime(taskId: String, time: Long?): Completable
    fun toTaskItems(taskList: List<Task>, callerMap: Map<String, TaskCallerInfo>?): List<TaskWithCaller>
    fun updateImportance(taskId: String, importance: Boolean): Completable
    fun restoreTask(taskId: String): Completable
    fun deleteTask(taskId: String): Completable
    fun getTasksByContact(contactUuid: String): Observable<List<Task>>
}
