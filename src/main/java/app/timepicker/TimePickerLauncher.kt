/*
 * Contract for opening time or date pickers that report a Calendar.
 */
package app.timepicker

import java.util.Calendar

interface TimePickerLauncher {

    fun pickTime(preSelectedTime: Calendar, onTimeSetListener: (Calendar) -> Unit)

    fun pickDate(currentTime: Calendar, onTimeSetListener: (Calendar) -> Unit)
}
