/*
 * Implements TimePickerLauncher for a Fragment by building DateTimePickerDialogs on the fragment's
 * current context and starting the time-only or date-then-time flow. When the fragment has no
 * context, nothing is shown and the listener is never called. The overlay flag keeps its default
 * of false.
 */
package app.timepicker

import androidx.fragment.app.Fragment
import java.util.Calendar

class FragmentTimePickerLauncher(private val fragment: Fragment) : TimePickerLauncher {

    override fun pickTime(preSelectedTime: Calendar, onTimeSetListener: (Calendar) -> Unit) {
        fragment.context?.let {
            val timePickerDialogs = DateTimePickerDialogs(
                context = it,
                initTime = preSelectedTime,
                onTimeSetListener = { pickTime ->
                    onTimeSetListener(pickTime)
                }
            )
            timePickerDialogs.showTimePicker()
        }
    }

    override fun pickDate(currentTime: Calendar, onTimeSetListener: (Calendar) -> Unit) {
        fragment.context?.let {
            val dateTimePickerDialogs = DateTimePickerDialogs(
                context = it,
                initTime = currentTime,
                onTimeSetListener = { pickTime ->
                    onTimeSetListener(pickTime)
                })
            dateTimePickerDialogs.showDatePicker()
        }
    }
}
