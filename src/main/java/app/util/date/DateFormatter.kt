/*
 * Formats epoch seconds as day, month, year and 24-hour time. Any formatting exception is logged
 * and swapped for a fallback string.
 */
package app.util.date

import app.account2.logException
import org.threeten.bp.Instant as AppComponent
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateFormatter {

    private val timeFormat = SimpleDateFormat("hh:mm", Locale.US)
    private val dateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.US)

    private val dateTimeFormat = SimpleDateFormat("dd.MM.yyyy - HH:mm", Locale.US)

    /**
     * Runs function and returns its result, or logs the exception and returns default.
     */
    private fun invokeOrDefault(default: String = "", function: () -> String): String {
        return try {
            function()
        } catch (t: Exception) {
            logException(t)
            default
        }
    }

    /**
     * Scales seconds to milliseconds for Date, so 90 becomes Date(90000), formatted in the
     * device's default time zone.
     */
    fun formatUnixSeconds(time: Long) =
        invokeOrDefault { dateTimeFormat.format(Date(time * 1000)) }

    /**
     * Uses only epochSecond, so sub-second precision is dropped.
     */
    fun formatDate(time: AppComponent) = formatUnixSeconds(time.epochSecond)
}
