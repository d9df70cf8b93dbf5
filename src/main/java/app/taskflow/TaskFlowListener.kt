package app.taskflow

import app.task.model.Task

/**
 * Hears a contact's task list ask for a new task about the contact, or to open one of its tasks.
 */
interface TaskFlowListener {

    /** [task] is new and already related to the contact. */
    fun onCreateTaskFromContact(task: Task)

    fun onTaskClicked(taskId: String)
}
