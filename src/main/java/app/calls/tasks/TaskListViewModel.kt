/*
 * Defines what the task card reads from its view model: the call being handled, the task list
 * state and the task ids to open. Clearing and task-event callbacks come from the parent
 * interfaces.
 */
package app.calls.tasks

import androidx.lifecycle.MutableLiveData
import app.lanvorix.CallFullInfo
import app.fullreport.di2.Clearable
import app.task.TaskWithCaller
import app.tasklist.TaskEventListener

interface TaskListViewModel : Clearable, TaskEventListener {

    val callInfo: CallFullInfo
    val taskListLiveData: MutableLiveData<TaskListState>
    val openTaskLiveData: MutableLiveData<String>

    /**
     * DISABLED hides the see-all button, and SEE_ALL shows it.
     */
    enum class SeeMoreState {
        DISABLED,
        SEE_ALL
    }

    /**
     * Compared by value on all three fields, and hashCode combines the same fields, so equal
     * states also hash alike.
     */
    class TaskListState(
        val taskList: List<TaskWithCaller>,
        val taskCount: Int,
        val seeMoreState: SeeMoreState
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TaskListState) return false

            if (taskList != other.taskList) return false
            if (taskCount != other.taskCount) return false
            if (seeMoreState != other.seeMoreState) return false

            return true
        }

        override fun hashCode(): Int {
            var result = taskList.hashCode()
            result = 31 * result + taskCount.hashCode()
            result = 31 * result + seeMoreState.hashCode()
            return result
        }

        override fun toString(): String {
            return "TaskListSate(taskList=$taskList, taskCount=$taskCount, seeMoreState=$seeMoreState)"
        }
    }
}
