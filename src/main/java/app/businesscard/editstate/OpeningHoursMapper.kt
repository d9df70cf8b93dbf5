/*
 * Converts in both directions between stored OpeningHours, which hold separate hour and minute
 * ints, and the editable SelectableTimes, which hold TimeRange values and an enabled flag, both
 * per entry and per whole week.
 */
package app.businesscard.editstate

import ai.sync.calls.businesscard.data.DayOfWeek
import app.schedule.model.OpeningHours
import app.schedule.model.SelectableTimes
import app.schedule.model.TimeRange
import org.threeten.bp.LocalTime
import java.util.EnumMap

fun Map<DayOfWeek, List<OpeningHours>>?.toAvailabilityMap(): EnumMap<DayOfWeek, SelectableTimes> {
    val result = EnumMap<DayOfWeek, SelectableTimes>(DayOfWeek::class.java)
    // A null map yields an empty EnumMap, because both this?. steps are skipped.
    this?.entries?.forEach {
        result[it.key] = it.value.toAvailability()
    }
    // Each day missing from the keys is filled as disabled with one default TimeRange, so a
    // non-null input always covers every day.
    this?.keys?.let { keys ->
        val otherDays = DayOfWeek.values().filter { !keys.contains(it) }
        otherDays.forEach {
            result[it] = SelectableTimes(LinkedHashSet(listOf(TimeRange())), false)
        }
    }
    return result
}

fun OpeningHours.toTimeRange(): TimeRange {
    return TimeRange(
        startTime = LocalTime.of(startHour, startMinute),
        endTime = LocalTime.of(endHour, endMinute)
    )
}

fun Map<DayOfWeek, SelectableTimes>.toOpeningHoursMap(): EnumMap<DayOfWeek, List<OpeningHours>> {
    val result = EnumMap<DayOfWeek, List<OpeningHours>>(DayOfWeek::class.java)
    // Disabled days are left out of the result entirely rather than mapped to empty lists.
    this
        .filter { it.value.enabled }
        .forEach { (day, times) ->
            result[day] = times.times.map { it.toOpeningHours() }
        }
    return result
}

fun TimeRange.toOpeningHours(): OpeningHours {
    return OpeningHours(
        startHour = startTime.hour,
        startMinute = startTime.minute,
        endHour = endTime.hour,
        endMinute = endTime.minute
    )
}

fun List<OpeningHours>.toAvailability(): SelectableTimes {
    return SelectableTimes(
        times = LinkedHashSet(map { it.toTimeRange() }),
        enabled = true
    )
}
