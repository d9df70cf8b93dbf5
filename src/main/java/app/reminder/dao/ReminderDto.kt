package app.reminder.dao

import com.google.gson.annotations.SerializedName

/**
 * A task's reminder as the server sends and takes it in TaskDC: the time that it rings.
 */
data class ReminderDto(
    @SerializedName("date")
    val date: Long?
)
