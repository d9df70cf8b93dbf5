package ai.sync.calls.task.ui.edit

/** The edit task screen as opened from a task's reminder: the same screen as EditTaskActivity. */
class EditTaskReminderActivity : EditTaskActivity()
