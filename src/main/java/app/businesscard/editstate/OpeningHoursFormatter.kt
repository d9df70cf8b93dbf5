/*
 * Turns a per-day schedule into display lines, one line per distinct opening-hours value, each
 * listing the days that share it. formatSchedule drops disabled days through toOpeningHoursMap.
 * mapToStrings then inverts the day-to-hours map into hours-to-days, and formatDaysText renders
 * each group with localized day names from the Context. Lines come out in the order each hours
 * value is first met while walking days in enum order.
 */
package app.businesscard.editstate

import ai.sync.calls.businesscard.data.DayOfWeek
import android.content.Context
import app.di4.DebugLogger
import app.schedule.model.OpeningHours
import app.schedule.model.SelectableTimes
import app.schedule.model.TimeRange
import org.threeten.bp.LocalTime
import java.util.EnumMap

class OpeningHoursFormatter(private val context: Context) {
    fun formatSchedule(data: Map<DayOfWeek, SelectableTimes>): List<String> {
        val byTime = data.toOpeningHoursMap()
        val schedule = groupSchedule(byTime)
        return schedule
    }

    private fun groupSchedule(selected: EnumMap<DayOfWeek, List<OpeningHours>>): List<String> {
        return selected.mapToStrings(::formatDaysText)
    }

    private fun EnumMap<DayOfWeek, List<OpeningHours>>.mapToStrings(
        formatGroup: (time: TimeRange, days: LinkedHashSet<DayOfWeek>) -> String
    ): List<String> {

        DebugLogger.logDebug("BC", "mapToStrings: $this")

        // Keys are matched by OpeningHours equality, so days with identical hours end up in one
        // set, kept in enum order because the EnumMap is iterated that way.
        val byTime = mutableMapOf<OpeningHours, LinkedHashSet<DayOfWeek>>()
        forEach { (day, times) ->
            times.forEach { time ->
                val weeks = byTime[time]
                // add returns false, not null, for a day already in the set, so a new set is
                // created only when none exists yet.
                if (weeks?.add(day) == null)
                    byTime[time] = linkedSetOf(day)
            }
        }

        DebugLogger.logDebug("BC", "byTime: $byTime")

        return byTime.entries.map {
            // LocalTime.of throws if an hour is outside 0-23 or a minute is outside 0-59.
            val startTime = LocalTime.of(it.key.startHour, it.key.startMinute)
            val endTime = LocalTime.of(it.key.endHour, it.key.endMinute)
            val range = TimeRange(startTime, endTime)
            formatGroup(range, it.value)
        }
    }

    /**
     * Lists the given days in week order, joining consecutive days into "first - last" ranges,
     * and appends the time range.
     */
    private fun formatDaysText(time: TimeRange, days: LinkedHashSet<DayOfWeek>): String {
        // Tracing days at enum positions 1, 2, 3 and 5 gives "D1 - D3, D5, " and then the hours.
        // Positions 1 and 2 alone give "D1, D2, ", because a dash is written only for a selected
        // day whose next day is also selected.
        return StringBuilder().apply {
            var isStartOfDays = true
            val daysOfWeek = DayOfWeek.values()
            var isNeedToAddCommas = false
            daysOfWeek.forEachIndexed { index, day ->
                val nextDay = daysOfWeek.getOrNull(index + 1)
                when {
                    isStartOfDays -> {
                        if (days.contains(day)) {
                            append(context.getString(day.textRes))
                            if (nextDay == null) {
                                append(", ")
                            }
                            isStartOfDays = false
                        }
                    }
                    days.contains(day) && days.contains(nextDay) ->
                        if (!isNeedToAddCommas) {
                            append(" - ")
                            isNeedToAddCommas = true
                        }
                    days.contains(day) -> {
                        if (!isNeedToAddCommas)
                            append(", ")
                        append(context.getString(day.textRes))
                        if (isNeedToAddCommas || nextDay == null) {
                            append(", ")
                            isNeedToAddCommas = false
                            isStartOfDays = true
                        }
                    }
                    else -> {
                        append(", ")
                        isStartOfDays = true
                    }
                }
            }
            // LocalTime prints as HH:mm here, because seconds are always zero.
            append(time.startTime.toString() + " - " + time.endTime.toString())
        }.toString()
    }
}
