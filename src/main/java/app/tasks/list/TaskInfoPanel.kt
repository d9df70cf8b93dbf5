/*
 * Holds the due-date, recurrence and note details shown beneath a task's title.
 */
package app.tasks.list

data class TaskInfoPanel(
    val dateText: String?,
    val dateExpire: Boolean,
    val isRecurring: Boolean,
    val isNoteTextVisible: Boolean,
    val note: String?
)
