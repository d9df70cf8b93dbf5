/*
 * Advances a repeating item: nextDueTime maps the current time in epoch milliseconds to the next
 * due time.
 */
package app.account2

import android.os.Parcelable
import app.util2.calendarFromMillis
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlinx.parcelize.Parcelize

sealed class Recurrence(open val type: RepeatType) : Parcelable {

  abstract fun nextDueTime(currentTime: Long): Long

  @Parcelize
  data class SimpleRecurrence(
    override val type: RepeatType
  ) : Recurrence(type) {
    override fun nextDueTime(currentTime: Long): Long {
      return when (type) {
        // DAILY and WEEKLY add fixed 24-hour multiples.
        RepeatType.DAILY -> currentTime + TimeUnit.DAYS.toMillis(1)
        RepeatType.WEEKLY -> currentTime + TimeUnit.DAYS.toMillis(1) * 7
        RepeatType.MONTHLY -> {
          // MONTHLY goes through Calendar, so month lengths are respected; Jan 31 moves to
          // February's last day.
          val calendar = calendarFromMillis(currentTime)
          calendar.add(Calendar.MONTH, 1)
          calendar.timeInMillis
        }
      }
    }
  }
}
