/*
 * Produces the daily, weekly and monthly repeat choices in that order, each titled by passing its
 * recurrence through the injected TaskRepeatFormatter.
 */
package ui.datepopup

import app.account2.Recurrence
import app.account2.RepeatType
import app.timepicker.TaskRepeatFormatter

class RepeatOptions(private val taskRepeatFormatter: TaskRepeatFormatter) {

    fun buildRepeatItems(): List<RepeatItem> {
        return listOf(
            Recurrence.SimpleRecurrence(RepeatType.DAILY),
            Recurrence.SimpleRecurrence(RepeatType.WEEKLY),
            Recurrence.SimpleRecurrence(RepeatType.MONTHLY)
        ).map { recurrence ->
            RepeatItem.RepeatOption(taskRepeatFormatter.format(recurrence), recurrence)
        }
    }
}
