/*
 * Opens the date and time picker dialogs from a during-call service and hands the chosen Calendar
 * back to the caller. Both methods use the service's application context and overlay mode, so no
 * Activity is needed.
 */
package app.calls.timepicker

import ai.sync.calls.callinterceptor.ICEDuringCallService
import app.timepicker.DateTimePickerDialogs
import app.timepicker.TimePickerLauncher
import java.util.Calendar

class CallTimePickerImpl(private val service: ICEDuringCallService) : TimePickerLauncher {
    /**
     * The picked Calendar is passed straight to onTimeSetListener. The dialogs open over other apps.
     */
    override fun pickTime(preSelectedTime: Calendar, onTimeSetListener: (calendar: Calendar) -> Unit) {
        DateTimePickerDialogs(
            context = service.applicationContext,
            initTime = preSelectedTime,
            applicationOverlay = true,
            onTimeSetListener = { pickTime -> onTimeSetListener(pickTime) }
        ).showTimePicker()
    }

    /**
     * This works like pickTime but shows the date picker. currentTime seeds the dialog, and the
     * picked Calendar goes unchanged to onTimeSetListener.
     */
    override fun pickDate(currentTime: Calendar, onTimeSetListener: (calendar: Calendar) -> Unit) {
        DateTimePickerDialogs(
            context = service.applicationContext,
            initTime = currentTime,
            applicationOverlay = true,
            onTimeSetListener = { pickTime -> onTimeSetListener(pickTime) }
        ).showDatePicker()
    }
}
