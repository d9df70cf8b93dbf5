/*
 * Carries out TaskNavigator actions on behalf of a TaskListFragment. Dialogs and the snackbar are
 * built from the fragment's activity and view, contact requests are forwarded to the fragment's
 * task listener, back navigation goes through TaskRouter, and editing launches EditTaskActivity.
 */
package app.task.navigation

import ai.sync.call.R
import ai.sync.calls.task.ui.edit.EditTaskActivity
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.task.list.TaskListFragment
import com.google.android.material.snackbar.Snackbar
import router.TaskRouter

data class TaskListNavigation(
    val fragment: TaskListFragment,
    private val taskRouter: TaskRouter
) : TaskNavigator {

    override fun contactUser(contactUui: String, contactBy: TaskNavigator.ContactChannel) {
        // Safe call: when the fragment has no listener the request is silently dropped.
        fragment.findTaskListener?.onItemAction(contactUui, contactBy)
    }

    override fun showCompleteTaskDialog(completeTaskAction: () -> Unit, completeAllTasksAction: () -> Unit) {
        // requireActivity throws IllegalStateException if the fragment is not attached when the
        // dialog is requested.
        AlertDialog.Builder(fragment.requireActivity())
            .setTitle(R.string.complete_task)
            .setMessage(R.string.complete_task_question)
            .setNegativeButton(R.string.complete_task_option_1) { _, _ -> completeTaskAction() }
            .setPositiveButton(R.string.complete_task_option_2) { _, _ -> completeAllTasksAction() }
            .show()
    }

    override fun navigateBack() {
        taskRouter.navigateBack()
    }

    override fun showDeleteTaskDialog(confirmRemoveAction: () -> Unit) {
        AlertDialog.Builder(fragment.requireActivity())
            .setTitle(R.string.delete_task)
            .setMessage(R.string.delete_task_question)
            .setNegativeButton(R.string.cancel_action) { _, _ -> }
            .setPositiveButton(R.string.delete_action) { _, _ ->
                confirmRemoveAction()
            }.show()
    }

    override fun openEditTask(taskId: String) {
        // If the fragment is detached the activity is null and nothing is launched.
        fragment.activity?.let { activity ->
            activity.startActivity(EditTaskActivity.createIntent(activity, taskId))
        }
    }

    override fun showTaskCompletedSnackbar(undoAction: () -> Unit) {
        // -1 is the value of Snackbar.LENGTH_SHORT.
        val durationShort = -1
        // The assertion throws if the fragment has no view or the view lacks task_coordinator.
        Snackbar.make(fragment.view?.findViewById<View>(R.id.task_coordinator)!!, R.string.task_completed_msg, durationShort)
            .setAction(R.string.undo) { undoAction() }.show()
    }
}
