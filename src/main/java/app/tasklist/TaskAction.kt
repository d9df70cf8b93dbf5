package app.tasklist

/**
 * The orders the task list can be sorted in. Saved by ordinal, so new constants go at the end.
 */
enum class TaskAction {
    CUSTOM,
    IMPORTANT,
    DUE_DATE,
    COMPLETED,
    REMINDERS
}
