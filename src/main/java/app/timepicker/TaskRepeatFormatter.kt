/*
 * Maps a Recurrence to a display label. A simple recurrence yields the daily, weekly or monthly
 * string, and any other Recurrence kind yields an empty string.
 */
package app.timepicker

import ai.sync.base.ui.getString
import ai.sync.call.R
import android.content.Context
import app.account2.Recurrence
import app.account2.RepeatType

class TaskRepeatFormatter(private val context: Context) {

    fun format(taskRepeat: Recurrence): String =
        if (taskRepeat is Recurrence.SimpleRecurrence) {
            when (taskRepeat.type) {
                RepeatType.DAILY -> getString(context, R.string.daily)
                RepeatType.WEEKLY -> getString(context, R.string.weekly)
                RepeatType.MONTHLY -> getString(context, R.string.monthly)
            }
        } else
            ""
}
