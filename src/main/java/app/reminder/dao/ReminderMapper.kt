package app.reminder.dao

import ai.sync.calls.task.reminder.ReminderLocalDTO

/**
 * Converts a task's reminder between ReminderSet (milliseconds), the reminder row and the server's
 * ReminderDto (both in Unix seconds).
 */
object ReminderMapper {

    fun toLocalDtos(reminder: ReminderSet?, taskId: String): List<ReminderLocalDTO> =
        if (reminder == null) emptyList()
        else listOf(ReminderLocalDTO(taskId = taskId, date = (reminder.time / 1000).toInt()))

    fun fromLocalDto(source: ReminderLocalDTO?): ReminderSet? =
        source?.let { ReminderSet(it.date * 1000L) }

    fun toReminderDto(reminder: ReminderSet): ReminderDto = ReminderDto(reminder.time / 1000)

    fun toReminderSet(source: ReminderDto?): ReminderSet? =
        source?.date?.let { ReminderSet(it * 1000) }
}
