/*
 * Converts epoch times to local dates and turns date strings into display text. Companion
 * formatters come from fixed patterns or localized medium and short styles. Converters map epoch
 * milliseconds or seconds through GMT or the system zone. Public instance methods parse a
 * yyyy-MM-dd or English timestamp string. Most then pass the LocalDate to formatDate, which uses
 * relative wording when context.isSyncCallPackage() is true and the converter path otherwise. Each
 * public method returns the input, or null, on a parse failure instead of throwing.
 */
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
         * These vals are built once, when the companion is first used, so they keep the default
         * locale of that moment; a later locale change does not reach them, unlike the
         * getter-based formatters below.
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
        /**
         * dateInput and isoDate hold the same pattern; every parse in this class goes through
         * dateInput except formatRfcDate.
         */
        val dateInput = forPattern("yyyy-MM-dd")
        val year = forPattern("yyyy")
        val isoDate = forPattern("yyyy-MM-dd")

        // ---------- Formatters ----------
        fun forPattern(pattern: String): org.threeten.bp.format.DateTimeFormatter {
            return buildFormatter(pattern, Locale.getDefault())
        }

        /**
         * As a getter, each read builds a new localized formatter with the current default locale.
         */
        val mediumFormatter
            get() = org.threeten.bp.format.DateTimeFormatter.ofLocalizedDate(org.threeten.bp.format.FormatStyle.MEDIUM).withLocale(Locale.getDefault())

        /**
         * The zone lets it format an Instant, which has no date fields of its own, by first moving
         * it into the system zone.
         */
        val mediumZonedFormatter
            get() = org.threeten.bp.format.DateTimeFormatter.ofLocalizedDate(org.threeten.bp.format.FormatStyle.MEDIUM).withLocale(Locale.getDefault()).withZone(
                org.threeten.bp.ZoneId.systemDefault()
            )

        val shortFormatter
            get() = org.threeten.bp.format.DateTimeFormatter.ofLocalizedDateTime(org.threeten.bp.format.FormatStyle.SHORT).withZone(org.threeten.bp.ZoneId.systemDefault()).withLocale(Locale.getDefault())

        private fun buildFormatter(pattern: String, locale: Locale): org.threeten.bp.format.DateTimeFormatter {
            return org.threeten.bp.format.DateTimeFormatterBuilder().appendPattern(pattern).toFormatter().withLocale(locale)
        }

        // ---------- Converters ----------
        fun toLocalDate2(millis: Long, useUtc: Boolean): org.threeten.bp.LocalDate {
            // GMT is offset zero: for millis 0, useUtc true gives the epoch day, while false in a
            // zone behind GMT gives the day before.
            val zone = if (useUtc) org.threeten.bp.ZoneId.of("GMT") else org.threeten.bp.ZoneId.systemDefault()
            return org.threeten.bp.Instant.ofEpochMilli(millis).atZone(zone).toLocalDate()
        }

        fun toLocalDateTime2(millis: Long, useUtc: Boolean = false): org.threeten.bp.LocalDateTime {
            val zone = if (useUtc) org.threeten.bp.ZoneId.of("GMT") else org.threeten.bp.ZoneId.systemDefault()
            return org.threeten.bp.Instant.ofEpochMilli(millis).atZone(zone).toLocalDateTime()
        }

        fun toLocalDateTimeFromSeconds(seconds: Long, useUtc: Boolean = false): org.threeten.bp.LocalDateTime {
            // Plain Long multiplication: 1_700 seconds become 1_700_000 millis, and inputs beyond
            // about 9.2e15 seconds wrap without error.
            return toLocalDateTime2(seconds * 1000, useUtc)
        }

        fun toLocalDateFromSeconds(seconds: Long, useUtc: Boolean): org.threeten.bp.LocalDate {
            return toLocalDate2(seconds * 1000, useUtc)
        }
    }

    // Smart formatter
    private fun formatDate(date: org.threeten.bp.LocalDate): String {
        return if (context.isSyncCallPackage())
            formatRelative(date)
        else
            fallbackToString(date)
    }

    // Fallback (using converter)
    private fun fallbackToString(date: org.threeten.bp.LocalDate): String {
        return try {
            val converter = ConverterHolder.instance.converter
            // convert() never returns normally, so the date's own text is used
            converter.convert()
        } catch (e: Exception) {
            // LocalDate.toString() gives ISO-8601 year-month-day text, the same shape dateInput
            // parses for four-digit years, so parseIsoDate can read the result back.
            date.toString()
        }
    }

    // Relative formatter
    private fun formatRelative(date: org.threeten.bp.LocalDate): String {
        return try {
            val today = org.threeten.bp.LocalDate.now()
            // The branches compare by equals against dates derived from today, top to bottom. If
            // today is the 10th, the 8th matches minusDays(2) and gives base_2d_ago. The 2nd
            // (eight days back) and the 12th fall through to else. minusDays also crosses month
            // and year ends correctly.
            when (date) {
                today -> context.getString(StringResources.base_today)            // 0
                today.minusDays(1L) -> context.getString(StringResources.base_yesterday)      // 1 yesterday
                today.minusDays(2L) -> context.getString(StringResources.base_2d_ago)      // 2 days ago
                today.minusDays(3L) -> context.getString(StringResources.base_3d_ago)      // 3 days ago
                today.minusDays(4L) -> context.getString(StringResources.base_4d_ago)      // 4 days ago
                today.minusDays(5L) -> context.getString(StringResources.base_5d_ago)      // 5 days ago
                today.minusDays(6L) -> context.getString(StringResources.base_6d_ago)      // 6 days ago
                today.minusDays(7L) -> context.getString(StringResources.base_week_ago)      // last week
                today.plusDays(1L) -> context.getString(StringResources.base_tomorrow)     // next day
                else -> {
                    // When the year matches today's year, the month is abbreviated and the year left
                    // out.
                    if (date.year == org.threeten.bp.LocalDate.now().year)
                        // date.toEpochMillis() supplies the start of that day in the zone that
                        // resolveZone chooses for a null id.
                        DateUtils.formatDateTime(
                            context,
                            date.toEpochMillis(),
                            DateUtils.FORMAT_ABBREV_MONTH or DateUtils.FORMAT_NO_YEAR
                        )
                    else
                        mediumFormatter.format(date)
                }
            }
        } catch (e: Exception) {
            // Any failure here, such as a missing string resource, returns the ISO text of the
            // date.
            date.toString()
        }
    }

    // ---------- Public API ----------

    fun formatIsoDate(date: String): String = try {
        // MM and dd require two digits each, so a single-digit month fails to parse and the caller
        // gets its own string back.
        val dateLocal = org.threeten.bp.LocalDate.parse(date, dateInput)
        formatDate(dateLocal)
    } catch (e: Exception) {
        date
    }

    fun reformatToMedium(date: String): String = try {
        org.threeten.bp.LocalDate
            .parse(date, dateInput)
            .format(mediumFormatter)
    } catch (e: Exception) {
        date
    }

    fun parseIsoDate(date: String): org.threeten.bp.LocalDate? = try {
        org.threeten.bp.LocalDate.parse(date, dateInput)
    } catch (e: Exception) {
        null
    }

    fun formatRfcDate(date: String): String = try {
        // The English locale lets day and month names such as Mon and Jan parse on any device
        // locale. LocalDate keeps the date as written and drops the time and offset, so no zone
        // conversion happens.
        val dateLocal = org.threeten.bp.LocalDate.parse(date, rfc822Timestamp.withLocale(Locale.ENGLISH))
        formatDate(dateLocal)
    } catch (e: Exception) {
        date
    }
}
