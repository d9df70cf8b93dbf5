/*
 * Turns a free-text reply message into an absolute reply time in epoch milliseconds and tags it
 * with the rule that matched. parseReplyTime tries a fixed chain of private parsers and returns
 * the first non-null result, so their order sets precedence. Relative phrases win over clock
 * times, clock times win over "tomorrow", and the bare "in N" form comes last. Regex lookups go
 * through findMatch and ignore case. Calendar work uses Calendar.getInstance, so it follows the
 * default time zone, and clock-time parsers push past times forward through ensureFutureTime.
 */
package app.rendatec

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

class ReplyTimeParser {


    /**
     * Moves a past time forward only to now plus 30 minutes, never to the next day. For example,
     * at 15:00 a parsed "at 14" becomes 15:30, and a time equal to now is treated as past.
     */
    private fun ensureFutureTime(calendar: Calendar, now: Long) {
        if (calendar.timeInMillis <= now) { // if time is in past, add 30 minutes to current time
            calendar.timeInMillis = now + TimeUnit.MINUTES.toMillis(30)
        }
    }

    /**
     * The first digit run that does not fit an Int throws NumberFormatException, which is caught.
     * So "in 99999999999" yields null rather than a time.
     */
    private fun parseFirstInt(msg: String): Int? {
        val matcher = Pattern.compile("\\d+").matcher(msg)
        return if (matcher.find()) {
            try {
                matcher.group(0).toInt()
            }
            catch (ex: Exception) {
                null
            }
        } else null
    }


    /**
     * Works by case-insensitive substring tests, and any hit gives the fixed result now plus 5
     * minutes.
     */
    private fun parseImmediately(msg: String, now: Long): Long? {
        return if (msg.contains("Immediately", ignoreCase = true) || msg.contains(
                "ASAP",
                ignoreCase = true
            )
        ) {
            now + TimeUnit.MINUTES.toMillis(5)
        } else null
    }

    private fun parseExactHour(msg: String, now: Long): Long? {
        var out: Long? = null
        // example: 'at 12', 'at 1'
        val hrMatch = findMatch(msg, "at\\s*[0-2]?\\d{1}")
        // The number goes straight into HOUR_OF_DAY, so "at 9" means 09:00 and "at 21" means
        // 21:00. Lenient Calendar turns "at 25" into 01:00 of the following day. Milliseconds are
        // kept from now.
        if (hrMatch != null) {
            parseFirstInt(hrMatch)?.let { hours ->
                val replyCalendar = calendarAt(now)
                replyCalendar[Calendar.HOUR_OF_DAY] = hours
                replyCalendar[Calendar.MINUTE] = 0
                replyCalendar[Calendar.SECOND] = 0
                ensureFutureTime(replyCalendar, now) // if time is in past, add 30 minutes
                out = replyCalendar.timeInMillis
            }
        }
        return out
    }

    private fun parseExactHourAm(msg: String, now: Long): Long? {
        var out: Long? = null
        // example: at 9 am, or at 12pm
        val hrMatch = findMatch(msg, "at\\s*(10|11|12|[1-9])\\s*(am|pm)")
        if (hrMatch != null) {
            // The second match drops the "at" prefix, and the spaces are removed before parsing
            // with "hha". For example, "9 pm" becomes "9pm" and then hour 21 on the epoch date.
            // Only that hour is copied onto the base day, and the AM/PM text follows the default
            // locale. Any parse exception leaves out as null.
            val hrMatch2 = findMatch(hrMatch, "(10|11|12|[1-9])\\s*(am|pm)") ?: ""

            try {
                val timeStr = SimpleDateFormat("hha", Locale.getDefault())
                val date = timeStr.parse(hrMatch2.replace(" ", ""))
                val replyCalendar = calendarAt(date.time)
                val attrCalendar = calendarAt(now)
                attrCalendar[Calendar.HOUR_OF_DAY] = replyCalendar[Calendar.HOUR_OF_DAY]
                attrCalendar[Calendar.MINUTE] = 0
                attrCalendar[Calendar.SECOND] = 0
                ensureFutureTime(
                    attrCalendar,
                    now
                ) // if time in past then add 30 minutes
                out = attrCalendar.timeInMillis
            } catch (ex: Exception) {
            }
        }
        return out
    }

    private fun parseExactTime(msg: String, now: Long): Long? {
        var out: Long? = null
        // example: 4:32, or 14:20
        val timeMatch = findMatch(msg, "[0-2]?\\d{1}:[0-5]\\d{1}")
        // The clock is read as 24-hour with no AM/PM. With now at 10:00, "14:20" gives 14:20
        // today, while "4:32" is already past and becomes 10:30. "4:32 pm" never reaches this
        // method because parseExactTimeAm runs first.
        if (timeMatch != null) {
            try {
                val items = timeMatch.split(":")
                val hours = items[0].toInt()
                val minutes = items[1].toInt()
                val replyCalendar = calendarAt(now)
                replyCalendar[Calendar.HOUR_OF_DAY] = hours
                replyCalendar[Calendar.MINUTE] = minutes
                replyCalendar[Calendar.SECOND] = 0
                ensureFutureTime(replyCalendar, now) // if time in past then add 30 minutes
                out = replyCalendar.timeInMillis
            } catch (ex: Exception) {
            }
        }
        return out
    }

    private fun parseExactTimeAm(msg: String, now: Long): Long? {
        var out: Long? = null
        // example: 4:32 am, or 1:20 PM
        val timeMatch = findMatch(msg, "(10|11|12|[1-9]):[0-5]\\d{1}\\s*(am|pm)")
        if (timeMatch != null) {
            try {
                // After the spaces are removed, "1:20 PM" parses as "1:20PM" and yields 13:20.
                // Both the hour and the minute are then copied onto the base day.
                val timeStr = SimpleDateFormat("hh:mma", Locale.getDefault())
                val date = timeStr.parse(timeMatch.replace(" ", ""))
                val replyCalendar = calendarAt(date.time)
                val attrCalendar = calendarAt(now)
                attrCalendar[Calendar.HOUR_OF_DAY] = replyCalendar[Calendar.HOUR_OF_DAY]
                attrCalendar[Calendar.MINUTE] = replyCalendar[Calendar.MINUTE]
                attrCalendar[Calendar.SECOND] = 0
                ensureFutureTime(attrCalendar, now) // if time in past then add 30 minutes
                out = attrCalendar.timeInMillis
            } catch (ex: Exception) {
            }
        }
        return out
    }


    private fun parseHours(msg: String, now: Long): Long? {
        var out: Long? = null
        // example: 8h, or 2hour
        val hrsMatch = findMatch(msg, "\\d+(\\s*)(h|hour)")
        // A bare "h" is enough, so "1hr" and "8 hours" also count. The number is added to now as
        // is.
        if (hrsMatch != null) {
            parseFirstInt(hrsMatch)?.let { hours ->
                out = now + TimeUnit.HOURS.toMillis(hours.toLong())
            }
        }
        return out
    }

    private fun parseMinutes(msg: String, now: Long): Long? {
        var out: Long? = null
        // example: 8min, or 10minute, or 2 minute
        val minsMatch = findMatch(msg, "\\d+(\\s*)(min|minute)")
        // "min" also covers "minutes". A lone "m" does not match.
        if (minsMatch != null) {
            parseFirstInt(minsMatch)?.let { minutes ->
                out = now + TimeUnit.MINUTES.toMillis(minutes.toLong())
            }
        }
        return out
    }

    private fun parseInMinutes(msg: String, now: Long): Long? {
        var out: Long? = null
        // pattern example: "in 5", where "in" is followed by a number
        val inMatch = findMatch(msg, "in(\\s*)\\d+")
        if (inMatch != null) {
            // get "in NUMBER" minutes:
            parseFirstInt(inMatch)?.let { minutes ->
                if (minutes < 60) { // only values under 60 minutes
                    // Only "in N" with N under 60 counts, for example "in 45" gives now plus 45
                    // minutes. "in 90" gives null, and since this is the last parser,
                    // parseReplyTime then returns null.
                    out = now + TimeUnit.MINUTES.toMillis(minutes.toLong())
                }
            }
        }
        return out
    }

    /**
     * "half an hour" is checked first because it also contains "an hour" and would otherwise give
     * one hour instead of 30 minutes.
     */
    private fun parseAnHour(msg: String, now: Long): Long? = if (findMatch(msg, "half\\s*an(\\s*)hour") != null) {
        now + TimeUnit.MINUTES.toMillis(30) // in half an hour
    } else if (findMatch(msg, "an(\\s*)hour") != null) {
        now + TimeUnit.HOURS.toMillis(1) // in an hour
    } else null

    private fun parseTomorrow(msg: String, now: Long): Long? {
        if (msg.contains("Tomorrow", ignoreCase = true)) {
            val replyCalendar = calendarAt(now)
            replyCalendar.add(Calendar.DAY_OF_MONTH, 1) // add 1 day
            replyCalendar[Calendar.MINUTE] = 0
            replyCalendar[Calendar.SECOND] = 0
            // "afternoon" has to be tested before "noon" because it contains "noon". Tomorrow
            // afternoon gives 16:00, tomorrow noon 13:00, tomorrow evening 18:00, and anything
            // else 09:00.
            when {
                msg.contains("afternoon", ignoreCase = true) -> {
                    replyCalendar[Calendar.HOUR_OF_DAY] = 16
                }
                msg.contains("noon", ignoreCase = true) -> {
                    replyCalendar[Calendar.HOUR_OF_DAY] = 13
                }
                msg.contains("evening", ignoreCase = true) -> {
                    replyCalendar[Calendar.HOUR_OF_DAY] = 18
                }
                else -> {
                    replyCalendar[Calendar.HOUR_OF_DAY] = 9
                }
            }
            return replyCalendar.timeInMillis
        } else return null
    }
    // END of parsing

    private fun calendarAt(millis: Long): Calendar =
        Calendar.getInstance().apply { timeInMillis = millis }

    /**
     * Gives midnight at the start of the next day, which serves as the base for clock times in
     * messages that mention "tomorrow".
     */
    private fun startOfTomorrow(now: Long): Long = calendarAt(now).apply {
        add(Calendar.DAY_OF_MONTH, 1)
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    /**
     * @param msg SMS message
     * @param regEx regular expression for matching
     * @return first found match
     */
    fun findMatch(msg: String, regEx: String): String? {
        // The regex is compiled on every call, and only the first match's full text is returned.
        val matcher = Pattern.compile(regEx, Pattern.CASE_INSENSITIVE).matcher(msg)
        return if (matcher.find()) matcher.group(0) else null
    }

    enum class ReplyPattern {
        MINUTES, ASAP, HOURS, SINGLE_HOUR, EXACT_TIME_AM, EXACT_TIME, EXACT_HOURS_AM, EXACT_HOUR, TOMORROW, MINUTES_SHORT
    }
    data class ReplyTimeInfo(val time: Long, val pattern: ReplyPattern)

    /**
     * Parses message and response time from given SMS message
     * Supported message patterns:
     * a) time gaps:
     * "4h", "4 hour", "1hr", "20 minutes" "20min", "in 2"
     * "an hour", "in an hour"
     * b) exact times:
     * "at 14:40", "at 9am", "at 9 am"
     *
     * @param msg text message to reply
     * @param now current time
     * @return reply time in milliseconds with the matched pattern, or null if not found
     */
    fun parseReplyTime(msg: String, now: Long): ReplyTimeInfo? {
        /**
         * Order is significant. In "2h 30min" the minutes are found first, so the result is now
         * plus 30 minutes.
         */
        parseImmediately(msg, now)?.let { return ReplyTimeInfo(it, ReplyPattern.ASAP) }
        parseMinutes(msg, now)?.let { return ReplyTimeInfo(it, ReplyPattern.MINUTES) }
        parseHours(msg, now)?.let { return ReplyTimeInfo(it, ReplyPattern.HOURS) }
        parseAnHour(msg, now)?.let { return ReplyTimeInfo(it, ReplyPattern.SINGLE_HOUR) }
        /**
         * With "tomorrow" in the message, clock times are placed on the next day and checked
         * against its midnight instead of now. So "tomorrow at 9am" is 09:00 tomorrow, and
         * "tomorrow at 0:00" equals that midnight and becomes 00:30.
         */
        val exactNow = if (msg.contains("Tomorrow", ignoreCase = true)) startOfTomorrow(now) else now
        parseExactTimeAm(msg, exactNow)?.let { return ReplyTimeInfo(it, ReplyPattern.EXACT_TIME_AM) }
        parseExactTime(msg, exactNow)?.let { return ReplyTimeInfo(it, ReplyPattern.EXACT_TIME) }
        parseExactHourAm(msg, exactNow)?.let { return ReplyTimeInfo(it, ReplyPattern.EXACT_HOURS_AM) }
        parseExactHour(msg, exactNow)?.let { return ReplyTimeInfo(it, ReplyPattern.EXACT_HOUR) }
        /**
         * Receives now rather than exactNow because it adds the day itself. It is reached only
         * when no clock time was found.
         */
        parseTomorrow(msg, now)?.let { return ReplyTimeInfo(it, ReplyPattern.TOMORROW) }
        parseInMinutes(msg, now)?.let { return ReplyTimeInfo(it, ReplyPattern.MINUTES_SHORT) }
        return null
    }


}
