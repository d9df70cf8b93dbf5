/*
 * Shows the during-call task card and fills its list, counter and see-all button from
 * TaskListViewModel state. Observers are bound through this LifecycleHost, whose lifecycle is the
 * tab's. Opening a task or pressing see all navigates to the task screens and hides the floating
 * view.
 */
package app.calls.tasks

import adapter.diff.DiffListAdapter
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import app.ui.binding.ViewDuringCallActivityBinding
import app.ui.binding.DuringCallTasksBinding
import duringcall.LifecycleHost
import floating.FloatingView
import app.livedata.observeValue as observe
import app.factory.context.ContactNavigator
import app.tasks.list.TaskListAdapter
import app.calls.tasks.TaskListViewModel.SeeMoreState
import viewutil.setDebouncedClickListener

class TaskCardPresenter(
    val floatingView: FloatingView,
    val viewBinding: ViewDuringCallActivityBinding,
    val viewModel: TaskListViewModel,
    private val tabLifecycle: Lifecycle,
    private val navigation: ContactNavigator,
    taskAdapter: TaskListAdapter
) : LifecycleHost<TaskListViewModel> {

    val binding = DuringCallTasksBinding.bind(viewBinding.viewTasks)

    init {
        taskAdapter.animateComplete = true
        val compositeListAdapter = DiffListAdapter.Builder()
            .add(taskAdapter)
            .build()

        // The task adapter is wrapped in a one-section DiffListAdapter, which receives each new
        // list.
        binding.taskList.adapter = compositeListAdapter

        viewModel.taskListLiveData.observe(this) { taskData ->
            compositeListAdapter.submitData(taskData.taskList)
            // The card follows the total count, while the counter needs a non-empty visible list.
            // With 3 tasks collapsed to 1, the card shows, the counter reads 3 and see all is
            // visible.
            viewBinding.duringCallActivityTasksCard.isVisible = taskData.taskCount > 0
            binding.taskCounter.isVisible = taskData.taskList.isNotEmpty()
            binding.taskCounter.text = taskData.taskCount.toString()
            binding.seeAllButton.visibility = if (taskData.seeMoreState == SeeMoreState.DISABLED) View.GONE else View.VISIBLE
        }
        viewModel.openTaskLiveData.observe(this) { taskUuid ->
            navigation.openEditTask(taskUuid)
            floatingView.hide()
        }
        binding.seeAllButton.setDebouncedClickListener {
            // The call and contact ids come from the view model's current callInfo at click time.
            val duringCallInfo = viewModel.callInfo
            navigation.openContactTasks(
                callUuid = duringCallInfo.call.uuid,
                contactUuid = duringCallInfo.contact.uuid,
                currentWorkspaceId = duringCallInfo.contact.workspaceId,
                phone = duringCallInfo.call.phoneNumber
            )
            floatingView.hide()
        }
    }

    override val hostLifecycle get() = tabLifecycle
}
