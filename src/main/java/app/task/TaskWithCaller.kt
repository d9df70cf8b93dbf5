/*
 * Pairs a task with optional caller info, identified by the task's id.
 */
package app.task

import adapter.diff.Identifiable
import app.task.model.Task

data class TaskWithCaller(
    val task: Task,
    val callerInfo: TaskCallerInfo?
) : Identifiable {
    override val id: String
        get() = task.id
}
