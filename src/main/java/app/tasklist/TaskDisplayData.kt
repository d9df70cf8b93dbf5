/*
 * Bundles a task list with flags for whether the list must be invalidated and whether the change
 * is animated.
 */
package app.tasklist

import app.task.TaskWithCaller

data class TaskDisplayData(val taskList: List<TaskWithCaller>,
                           val needListInvalidate: Boolean,
                           val withAnimation: Boolean)
