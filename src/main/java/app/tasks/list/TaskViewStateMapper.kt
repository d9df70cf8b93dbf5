/*
 * Turns tasks into row view states and info panels. toViewState copies the title, caller and
 * status fields and asks toInfoPanel for the panel. toInfoPanel picks the due date or the
 * calculated reminder depending on the sort mode, formats it, and decides which of the date,
 * repeat and note to show. A task with no date, no repeat and no note gets no panel.
 */
package app.tasks.list

import app.di.context.DueDateFormatter
import app.task.TaskRepository
import app.task.TaskWithCaller
import app.task.model.Task
import app.task.model.TaskStatus
import app.tasklist.TaskAction
import app.tasksettings.SharedPrefsTaskSortStore
import app.util2.calendarFromMillis
import org.threeten.bp.Instant

class TaskViewStateMapper(
    private val dueDateFormatter: DueDateFormatter,
    private val taskSettingsRepository: SharedPrefsTaskSortStore
) {

    private fun formatDueDate(date: Long?, forReminder: Boolean, withPrefix: Boolean): String? {
        // A null date yields null text, which toInfoPanel reads as no date.
        return if (date != null) dueDateFormatter.format(calendarFromMillis(date), forReminder, withPrefix) else null
    }

    /**
     * For example, when sorted by DUE_DATE with a due date of 0, a reminder set, no caller and no
     * note, the reminder is ignored and the task counts as title-only.
     */
    private fun isEmptyTask(task: TaskWithCaller, sortMode: TaskAction): Boolean {
        // Only the title is available when there is no caller name, no date for the current sort mode and no note
        return (task.callerInfo?.displayName.isNullOrEmpty()
                && ((task.task.dueDate ?: 0) == 0L || sortMode != TaskAction.DUE_DATE)
                && ((task.task.reminder ?: 0) == 0L || sortMode == TaskAction.DUE_DATE)
                && task.task.note.isNullOrEmpty())
    }

    fun toViewState(task: TaskWithCaller, sortMode: TaskAction): TaskViewState =
        TaskViewState(
            title = task.task.title,
            relationImage = task.callerInfo?.photoUrl,
            relationText = task.callerInfo?.displayName,
            isCompleted = task.task.status == TaskStatus.COMPLETED,
            isImportant = task.task.important,
            isOnlyTitleAvailable = isEmptyTask(task, sortMode),
            infoPanel = toInfoPanel(task.task, sortMode = sortMode, withPrefix = true)
        )

    /**
     * sortMode defaults to the stored sort type, which is read at each call.
     */
    fun toInfoPanel(task: Task,
                    isShortMode: Boolean = false,
                    sortMode: TaskAction = taskSettingsRepository.sortType,
                    withPrefix: Boolean
    ): TaskInfoPanel? {
        val reminder = TaskRepository.calculateReminder(task)
        val dateText = if (sortMode == TaskAction.DUE_DATE) {
            formatDueDate(task.dueDate, false, withPrefix)
        } else {
            formatDueDate(reminder, true, withPrefix)
        }
        // A missing date counts as 0, so it is reported as expired.
        val isDateExpire = if (sortMode == TaskAction.DUE_DATE) (task.dueDate ?: 0) < Instant.now().toEpochMilli() else (reminder ?: 0) < Instant.now().toEpochMilli()
        val isRecurring = task.repeat != null
        val hasNote = !task.note.isNullOrEmpty()
        // Note text is shown only when neither a date nor a repeat is shown. Short mode forces it
        // off and drops the repeat and the note.
        val noteTextVisible = (dateText == null && !isRecurring)
        return when {
           // Don't show if no info
           dateText == null && !isRecurring && !hasNote -> null

            // Limit data in short mode
           isShortMode -> TaskInfoPanel(
               dateText = dateText,
               dateExpire = isDateExpire,
               isRecurring = false,
               isNoteTextVisible = false,
               note = null
           )

            else -> TaskInfoPanel(
               dateText = dateText,
               dateExpire = isDateExpire,
               isRecurring = isRecurring,
               isNoteTextVisible = noteTextVisible,
               note = task.note
           )
        }
    }

    fun isOverdue(dueDate: Long) : Boolean =
        dueDate < Instant.now().toEpochMilli()
}
