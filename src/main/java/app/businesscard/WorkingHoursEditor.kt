/*
 * Contract for showing selectable times keyed by DayOfWeek and attaching a WorkingHoursListener,
 * which may be null.
 */
package app.businesscard

import ai.sync.calls.businesscard.data.DayOfWeek
import app.schedule.model.SelectableTimes
import java.util.EnumMap

interface WorkingHoursEditor {
    fun showHours(workingHours: EnumMap<DayOfWeek, SelectableTimes>)
    fun setHoursListener(workingHoursListener: WorkingHoursListener?)
}
