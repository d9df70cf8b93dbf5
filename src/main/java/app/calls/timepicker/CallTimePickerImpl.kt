package app.calls.timepicker

import ai.sync.calls.callinterceptor.ICEDuringCallService
import app.timepicker.DateTimePickerDialogs
import app.timepicker.TimePickerLauncher
import java.util.Calendar

/**
 * Opens pickers from a call service, so the service's application context is used instead of an
 * activity.
 */
class CallTimePickerImpl(private val service: ICEDuringCallService) : TimePickerLauncher {
    /**
     * The picked Calendar is passed straight to onTimeSetListener. Debug logging is always on.
     */
    override fun pickTime(preSelectedTime: Calendar, onTimeSetListener: (calendar: Calendar) -> Unit) {
        DateTimePickerDialogs(
            context = service.applicationContext,
            pickedTime = preSelectedTime,
            showDebugLogs = true,
            timePickerListener = { pickTime -> onTimeSetListener(pickTime) }
        ).showTimePicker()
    }

    override fun pickDate(currentTime: Calendar, onTimeSetListener: (calendar: Calendar) -> Unit) {
        DateTimePickerDialogs(
            context = service.applicationContext,
            pickedTime = currentTime,
            showDebugLogs = true,
            timePickerListener = { pickTime -> onTimeSetListener(pickTime) }
        ).showDatePicker()
    }
}
