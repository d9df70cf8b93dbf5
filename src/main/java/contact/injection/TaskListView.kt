/*
 * Contract between a contact's task list screen and its view model. State goes out through
 * LiveData and user actions come in as methods. The task events come from TaskEventListener, and
 * the TaskFlowListener receives navigation requests.
 */
package contact.injection

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.task.TaskWithCaller
import app.taskflow.TaskFlowListener
import app.tasklist.TaskEventListener

interface TaskListView : TaskEventListener{

    /**
     * TaskListViewModel uses DISABLED when the whole list fits in one page. It uses SEE_LESS while
     * expanded and SEE_MORE while trimmed.
     */
    enum class SeeMoreState {
        DISABLED,
        SEE_MORE,
        SEE_LESS,
    }

    /**
     * taskList may be trimmed to a page, while taskCount is the size of the full list.
     */
    data class TaskListSate(
        val taskList: List<TaskWithCaller>,
        val taskCount: Int,
        val seeMoreState: SeeMoreState,
    )

    val taskListState: MutableLiveData<TaskListSate>
    val actionsVisible: LiveData<Boolean>
    val expandVisible: LiveData<Boolean>

    fun onCreateTaskForContact()
    fun onExpandToggle()

    fun setListener(listener: TaskFlowListener?)

}
