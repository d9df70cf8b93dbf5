package app.task.model

import ai.sync.calls.task.db.TaskLocalDTO
import ai.sync.calls.task.reminder.ReminderLocalDTO
import androidx.room.Embedded
import androidx.room.Relation

/**
 * Room fills reminders with every reminder whose task_id equals the task's uuid. It is an empty
 * list when there are none.
 */
data class TaskWithRemindersLocalDTO(
    @Embedded
    val task: TaskLocalDTO,
    
    @Relation(parentColumn = "uuid", entityColumn = "task_id")
    val reminders: List<ReminderLocalDTO>

)
