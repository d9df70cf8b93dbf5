/*
 * Opens the task note screen by starting TaskNoteActivity from the held activity with the task id,
 * new-task flag and note.
 */
package app.tasknote

import ai.sync.calls.task.note.TaskNoteActivity
import android.app.Activity
import app.tasknote.api.ReminderNavigation

class TaskNoteNavigator(
    private val activity: Activity,
) : ReminderNavigation {

    override fun openTaskNote(taskId: String, isTaskNew: Boolean, note: String?) {
        activity.startActivity(TaskNoteActivity.createIntent(taskId, isTaskNew, note, activity))
    }
}
