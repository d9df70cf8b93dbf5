/*
 * Callbacks for task list events, covering item removal, update, click, contact selection, query
 * changes and call requests.
 */
package app.tasklist

import app.task.TaskCallerInfo
import app.task.TaskWithCaller
import app.task.model.Task
import app.task.navigation.TaskNavigator

interface TaskEventListener {
    fun onItemRemoved(task: Task)

    fun onItemUpdated(task: Task)

    /**
     * Has an empty default body, as does requestCallFromContact, so implementers may leave both
     * out.
     */
    fun onQueryChanged(contactId: String) {}

    fun onTaskClicked(t: TaskWithCaller)

    fun onContactSelected(contactId: String, contactName: String)

    fun requestCallFromContact(callerInfo: TaskCallerInfo, contactBy: TaskNavigator.ContactChannel) {}
}
