package app.task.model

/** A task row with its reminders, under the name the mappers and repositories use. */
typealias TaskWithReminders = TaskWithRemindersLocalDTO

/** A task, under the name the task list and repository use. */
typealias Task = Task2
