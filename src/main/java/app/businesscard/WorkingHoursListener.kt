/*
 * Receives a possibly null map of new per-day times, or a cancel signal.
 */
package app.businesscard

import ai.sync.calls.businesscard.data.DayOfWeek
import app.schedule.model.SelectableTimes
import java.util.EnumMap

interface WorkingHoursListener {
    fun onHoursChanged(newHours: EnumMap<DayOfWeek, SelectableTimes>?)
    fun onCancel()
}
