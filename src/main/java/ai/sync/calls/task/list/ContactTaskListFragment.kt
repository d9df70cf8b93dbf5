/*
 * The fragment is a thin view over TaskListView. It is injected in onAttach, and in onViewCreated
 * it sets the adapter, registers itself as the listener and forwards the two clicks. It then draws
 * three observed streams: list state, expand visibility and action enablement. Through
 * TaskFlowListener the dependency calls back to open an existing task by uuid or a drafted one in
 * EditTaskActivity. The listener is cleared when the view is destroyed.
 */
package ai.sync.calls.task.list

import adapter.diff.DiffListAdapter
import ai.sync.call.R
import ai.sync.calls.task.ui.edit.EditTaskActivity
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import app.livedata.observeValue
import app.task.model.Task
import app.taskflow.TaskFlowListener
import app.ui.binding.DuringCallTasksBinding
import contact.injection.TaskListView
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/**
 * A contact's open tasks on the contact details screen: the tasks that [dependency] lists, a page
 * at a time until "see more"; a task opens, and a new one for the contact is made, in EditTaskActivity.
 */
class ContactTaskListFragment : Fragment(R.layout.view_during_call_activity_contact_task_list), TaskFlowListener {

    @Inject
    lateinit var adapter: DiffListAdapter

    @Inject
    lateinit var dependency: TaskListView

    override fun onAttach(context: Context) {
        // The adapter and dependency must be set before onViewCreated reads them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = DuringCallTasksBinding.bind(view)
        binding.taskList.adapter = adapter
        // Paired with setListener(null) in onDestroyView, so the dependency does not hold this
        // fragment after its view is gone.
        dependency.setListener(this)
        binding.seeAllButton.setOnClickListener { dependency.onExpandToggle() }
        binding.taskHead.setOnClickListener { dependency.onCreateTaskForContact() }
        // seeMoreState has three cases: SEE_LESS labels the button "see less", DISABLED hides it,
        // and any other state shows "see all".
        dependency.taskListState.observeValue(viewLifecycleOwner) { state ->
            adapter.update(state.taskList)
            binding.taskCounter.text = state.taskCount.toString()
            binding.seeAllButton.setText(
                if (state.seeMoreState == TaskListView.SeeMoreState.SEE_LESS) R.string.see_less else R.string.see_all
            )
            binding.seeAllButton.isVisible = state.seeMoreState != TaskListView.SeeMoreState.DISABLED
        }
        // A false value hides the button whatever the state says. A true value does not show it
        // again; the next list state sets visibility.
        dependency.expandVisible.observeValue(viewLifecycleOwner) { if (!it) binding.seeAllButton.isVisible = false }
        // taskHead is the click target for creating a task, so disabling it blocks new tasks.
        dependency.actionsVisible.observeValue(viewLifecycleOwner) { binding.taskHead.isEnabled = it }
    }

    override fun onDestroyView() {
        dependency.setListener(null)
        super.onDestroyView()
    }

    override fun onCreateTaskFromContact(task: Task) {
        // A drafted task from the dependency is passed whole, because it has no stored uuid yet.
        startActivity(EditTaskActivity.createIntent(requireContext(), task = task))
    }

    /**
     * An existing task is opened by uuid only.
     */
    override fun onTaskClicked(taskId: String) {
        startActivity(EditTaskActivity.createIntent(requireContext(), taskUuid = taskId))
    }
}
