package app.util2

import android.app.Application
import android.content.Context
import android.text.format.DateUtils
import app.resourceids.StringResources
import java.util.Locale

class DateFormatter(app: Application) {

    private val application = app
    private val context: Context = application.applicationContext

    // Pattern constants
    companion object {
        /**
         * Each pattern is built once, when the companion object is first used, with the default
         * locale at that moment. A later locale change does not reach these.
         */
        private val shortDate = forPattern("M/d/yy")
        private val monthShort = forPattern("MMM")
        private val monthLong = forPattern("MMMM")
        private val dottedDate = forPattern("dd.MM.yyyy")
        private val rfc822Timestamp = forPattern("EEE MMM dd HH:mm:ss Z yyyy")
        private val weekdayDateYear = forPattern("E, MMM dd, yyyy")
        private val weekdayDate = forPattern("E, MMM dd")
        private val monthDayWeekday = forPattern("MMM dd, EEEE")
        private val monthDayWeekdayTime = forPattern("MMM dd, EEEE, HH:mm")
        /**
         * The newline in the pattern puts the weekday and the month-day on separate lines.
         */
        private val weekdayMonthDay = forPattern("E\n MMM dd")
        private val weekdayDayShort = forPattern("EEE d")
        private val dayOfMonth = forPattern("d")
        private val monthDayShort = forPattern("MMM d")
        private val weekdayDayMonthYear = forPattern("EEE d MMM, yyyy")
        private val weekdayDayMonth = forPattern("EEE d MMM")
        val monthDay = forPattern("MMM dd")
        val weekdayTime = forPattern("EEE, MMM dd · HH:mm")
        val weekdayDateTimeYear = forPattern("EEE, MMM dd, yyyy · HH:mm")
        val weekday = forPattern("EEEE")
        val monthYear = forPattern("MMM yyyy")
        val dateInput = forPattern("yyyy-MM-dd")
        val year = forPattern("yyyy")
        val isoDate = forPattern("yyyy-MM-dd")

        // ---------- Formatters ----------
        fun forPattern(pattern: String): fu.c_2 {
            return buildFormatter(pattern, Locale.getDefault())
        }

        /**
         * These getters rebuild the formatter on every access, so unlike the patterns above they
         * follow the current default locale.
         */
        val mediumFormatter
            get() = fu.c_2.h(fu.i_2.MEDIUM).p(Locale.getDefault())

        val mediumZonedFormatter
            get() = fu.c_2.h(fu.i_2.MEDIUM).p(Locale.getDefault()).r(
                du.p_2.t()
            )

        val shortFormatter
            get() = fu.c_2.i(fu.i_2.SHORT).r(du.p_2.t()).p(Locale.getDefault())

        private fun buildFormatter(pattern: String, locale: Locale): fu.c_2 {
            return fu.d_2().k(pattern).E().p(locale)
        }

        // ---------- Converters ----------
        fun toLocalDate2(millis: Long, useUtc: Boolean): du.e_2 {
            // When useUtc is set, "GMT" is the zone id. toLocalDateTime2 makes the same choice.
            val zone = if (useUtc) du.p_2.q("GMT") else du.p_2.t()
            return du.d_2.v(millis).m(zone).t()
        }

        fun toLocalDateTime2(millis: Long, useUtc: Boolean = false): du.f_2 {
            val zone = if (useUtc) du.p_2.q("GMT") else du.p_2.t()
            return du.d_2.v(millis).m(zone).u()
        }

        /**
         * Seconds are scaled to milliseconds, so 1_700_000_000 becomes 1_700_000_000_000.
         * Magnitudes above Long.MAX_VALUE / 1000 wrap silently.
         */
        fun toLocalDateTimeFromSeconds(seconds: Long, useUtc: Boolean = false): du.f_2 {
            return toLocalDateTime2(seconds * 1000, useUtc)
        }

        fun toLocalDateFromSeconds(seconds: Long, useUtc: Boolean): du.e_2 {
            return toLocalDate2(seconds * 1000, useUtc)
        }
    }

    // Smart formatter
    private fun formatDate(date: du.e_2): String {
        // Relative wording is used only when isSyncCallPackage holds for this context.
        return if (isSyncCallPackage(context))
            formatRelative(date)
        else
            fallbackToString(date)
    }

    // Fallback (using converter)
    private fun fallbackToString(date: du.e_2): String {
        return try {
            val converter = ConverterHolder.instance.converter
            // convert() never returns normally, so the date's own text is used
            converter.convert()
        } catch (e: Exception) {
            date.toString()
        }
    }

    // Relative formatter
    private fun formatRelative(date: du.e_2): String {
        return try {
            // Read once so every branch below compares against the same reference day.
            val today = du.e_2.d0()
            // Branches are tested in order with ==, and the first equal one wins.
            when (date) {
                today -> context.getString(StringResources.base_today)            // 0
                today.X(1L) -> context.getString(StringResources.base_yesterday)      // 1 yesterday
                today.X(2L) -> context.getString(StringResources.base_2d_ago)      // 2 days ago
                today.X(3L) -> context.getString(StringResources.base_3d_ago)      // 3 days ago
                today.X(4L) -> context.getString(StringResources.base_4d_ago)      // 4 days ago
                today.X(5L) -> context.getString(StringResources.base_5d_ago)      // 5 days ago
                today.X(6L) -> context.getString(StringResources.base_6d_ago)      // 6 days ago
                today.X(7L) -> context.getString(StringResources.base_week_ago)      // last week
                today.m0(1L) -> context.getString(StringResources.base_tomorrow)     // next day
                else -> {
                    // When S() matches today's S(), the month is abbreviated and the year left
                    // out.
                    if (date.S() == du.e_2.d0().S())
                        DateUtils.formatDateTime(
                            context,
                            date.toEpochMillis(),
                            DateUtils.FORMAT_ABBREV_MONTH or DateUtils.FORMAT_NO_YEAR
                        )
                    else
                        mediumFormatter.b(date)
                }
            }
        } catch (e: Exception) {
            // Any failure while formatting falls back to the value's own text rather than
            // throwing.
            date.toString()
        }
    }

    // ---------- Public API ----------

    fun formatIsoDate(date: String): String = try {
        // If parsing fails, the input string is returned unchanged, as in the other
        // String-returning entry points.
        val dateLocal = du.e_2.j0(date, dateInput)
        formatDate(dateLocal)
    } catch (e: Exception) {
        date
    }

    fun reformatToMedium(date: String): String = try {
        du.e_2
            .j0(date, dateInput)
            .p(mediumFormatter)
    } catch (e: Exception) {
        date
    }

    /**
     * Returns null rather than the raw text, so callers can tell a failed parse apart.
     */
    fun parseIsoDate(date: String): du.e_2? = try {
        du.e_2.j0(date, dateInput)
    } catch (e: Exception) {
        null
    }

    fun formatRfcDate(date: String): String = try {
        val dateLocal = du.e_2.j0(date, rfc822Timestamp)
        formatDate(dateLocal)
    } catch (e: Exception) {
        date
    }
}
