package app.tasknote.api

/**
 * Opens the note of a task being edited (TaskNoteNavigator starts TaskNoteActivity).
 */
interface ReminderNavigation {
    fun openTaskNote(taskId: String, isTaskNew: Boolean, note: String?)
}
