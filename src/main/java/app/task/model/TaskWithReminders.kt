package app.task.model

/** A task row with its reminders, under the name the mappers and repositories use. */
typealias TaskWithReminders = TaskWithRemindersLocalDTO
