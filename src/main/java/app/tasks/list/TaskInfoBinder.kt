package app.tasks.list

import ai.sync.call.R
import androidx.core.view.isVisible
import app.tasklist.TaskAction
import app.ui.binding.TaskItemBinding
import viewutil.setVisible

/**
 * Responsible for binding task information panel data to views
 */
object TaskInfoBinder {

    // Binds task info panel to view
    fun bindInfo(view: TaskItemBinding, info: TaskInfoPanel?, taskSortType: TaskAction) {
        // A null panel hides the whole info row rather than individual icons.
        if (info != null) {
            view.root.isVisible = true
            view.taskDuewDate.text = info.dateText
            view.taskDueDateImage.setVisible(!info.dateText.isNullOrEmpty())
            view.taskDuewDate.setVisible(!info.dateText.isNullOrEmpty())
            // The icon follows the sort mode: the due icon when sorting by due date, the reminder
            // icon otherwise.
            view.taskDueDateImage.setImageResource(
                if (taskSortType == TaskAction.DUE_DATE) R.drawable.ic_task_due_icon
                else R.drawable.ic_task_reminder
            )

            // This dot separates the date from the repeat icon, so it shows only when both are
            // visible.
            view.taskRepeatDot.setVisible(!info.dateText.isNullOrEmpty() && info.recurring)
            view.taskRepeatImage.setVisible(info.recurring)

            view.taskNoteImage.setVisible(!info.note.isNullOrEmpty())
            // This dot separates the note icon from a visible date or repeat icon before it.
            view.taskNoteDot.setVisible(
                !info.note.isNullOrEmpty() && (!info.dateText.isNullOrEmpty() || info.recurring)
            )
            view.taskNoteText.setVisible(info.noteTextVisible)
            view.taskNoteText.text = null // Clear previous text
        } else {
            view.root.isVisible = false
        }
    }
}
