package ai.sync.calls.task.reminder

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A row of table reminder: the task it belongs to and the time it rings, in Unix seconds. An id of
 * 0 lets the table assign the key (see ReminderDaoImpl).
 */
@Entity(tableName = "reminder")
data class ReminderLocalDTO(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id") val id: Long = 0,
    @ColumnInfo(name = "task_id") val taskId: String?,
    @ColumnInfo(name = "date") val date: Int
)
