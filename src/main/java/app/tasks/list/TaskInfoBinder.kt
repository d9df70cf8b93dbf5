/*
 * Shows or hides the parts of a task row's info panel from a TaskInfoPanel. A null panel hides the
 * whole root. Otherwise the date, repeat and note icons, their dots and the note text are toggled
 * from the panel's fields.
 */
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
        if (info != null) {
            view.root.isVisible = true
            view.dueDateText.text = info.dateText
            view.dueDateImage.setVisible(!info.dateText.isNullOrEmpty())
            view.dueDateText.setVisible(!info.dateText.isNullOrEmpty())
            // Due-date sorting uses the due icon, and any other sort uses the reminder icon.
            view.dueDateImage.setImageResource(
                if (taskSortType == TaskAction.DUE_DATE) R.drawable.ic_task_due_icon
                else R.drawable.ic_task_reminder
            )

            view.repeatDot.setVisible(!info.dateText.isNullOrEmpty() && info.isRecurring)
            view.repeatImage.setVisible(info.isRecurring)

            view.noteImage.setVisible(!info.note.isNullOrEmpty())
            // A note dot appears only when a note follows a visible date or repeat icon.
            view.noteDot.setVisible(
                !info.note.isNullOrEmpty() && (!info.dateText.isNullOrEmpty() || info.isRecurring)
            )
            view.noteText.setVisible(info.isNoteTextVisible)
            view.noteText.text = null // Clear previous text
        } else {
            view.root.isVisible = false
        }
    }
}
