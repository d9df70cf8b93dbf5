/*
 * Shows the platform date and time picker dialogs, preset from initTime, and reports the chosen
 * moment to onTimeSetListener as a new Calendar. showDatePicker opens a date dialog whose callback
 * chains into a 24-hour time dialog, then merges the date and the time. showTimePicker opens only
 * the time dialog and takes the date from initTime. Each dialog passes through applyWindowType
 * before show, so the overlay setting covers both steps. Seconds are always set to zero in the
 * result.
 */
package app.timepicker

import android.app.DatePickerDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.Context
import android.os.Build
import android.view.WindowManager
import android.widget.DatePicker
import android.widget.TimePicker
import java.util.Calendar
import java.util.Calendar.DAY_OF_MONTH
import java.util.Calendar.HOUR_OF_DAY
import java.util.Calendar.MINUTE
import java.util.Calendar.MONTH
import java.util.Calendar.SECOND
import java.util.Calendar.YEAR

/**
 * Covers the deprecated TYPE_SYSTEM_ALERT used below Android O.
 */
@Suppress("DEPRECATION")
class DateTimePickerDialogs(
    private val context: Context,
    private val initTime: Calendar,
    private val applicationOverlay: Boolean = false,
    private val onTimeSetListener: (Calendar) -> Unit,
) {

    // Lets the dialog be shown above other apps when an overlay is requested.
    private fun applyWindowType(dialog: Dialog): Dialog {
        // With no overlay requested, the dialog keeps its default window type.
        if (applicationOverlay) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The window is asserted with !!, so a dialog without a window throws here.
                dialog.window!!.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)
            } else {
                dialog.window!!.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT)
            }
        }
        return dialog
    }

    private fun onDatePicked(datePicker: DatePicker, year: Int, month: Int, day: Int) {
        // Second step of the date flow: the time dialog starts at initTime's hour and minute and
        // carries the picked year, month and day into its callback.
        applyWindowType(
            TimePickerDialog(
                context,
                { picker: TimePicker, hours: Int, minutes: Int ->
                    onDateTimePicked(year, month, day, picker, hours, minutes)
                },
                initTime[Calendar.HOUR_OF_DAY],
                initTime[Calendar.MINUTE],
                true
            )
        ).show()
    }

    private fun onDateTimePicked(
        year: Int, month: Int, day: Int, picker: TimePicker, hours: Int, minutes: Int
    ) {
        val pickDate = Calendar.getInstance()
        // DatePicker months are zero-based like Calendar.MONTH, so they pass through unchanged.
        // March arrives as 2 and is stored as 2.
        pickDate[YEAR] = year
        pickDate[MONTH] = month
        pickDate[DAY_OF_MONTH] = day
        pickDate[HOUR_OF_DAY] = hours
        pickDate[MINUTE] = minutes
        pickDate[SECOND] = 0

        onTimeSetListener(pickDate)
    }

    private fun onTimePicked(picker: TimePicker, hours: Int, minutes: Int) {
        // The date comes from initTime and only the clock changes. With initTime at 5 May 09:30,
        // picking 14:15 gives 5 May 14:15:00.
        val pickDate = Calendar.getInstance()
        pickDate[YEAR] = initTime[Calendar.YEAR]
        pickDate[MONTH] = initTime[Calendar.MONTH]
        pickDate[DAY_OF_MONTH] = initTime[Calendar.DAY_OF_MONTH]
        pickDate[HOUR_OF_DAY] = hours
        pickDate[MINUTE] = minutes
        pickDate[SECOND] = 0

        onTimeSetListener(pickDate)
    }

    /**
     * Entry point for the full date-then-time flow.
     */
    fun showDatePicker() {
        applyWindowType(
            DatePickerDialog(
                context,
                { datePicker: DatePicker, year: Int, month: Int, day: Int ->
                    onDatePicked(datePicker, year, month, day)
                },
                initTime[YEAR],
                initTime[MONTH],
                initTime[DAY_OF_MONTH]
            )
        ).show()
    }

    /**
     * Entry point for changing only the time of day on initTime's date.
     */
    fun showTimePicker() {
        applyWindowType(
            TimePickerDialog(
                context,
                { timePicker: TimePicker, hours: Int, minutes: Int ->
                    onTimePicked(timePicker, hours, minutes)
                },
                initTime[Calendar.HOUR_OF_DAY],
                initTime[Calendar.MINUTE],
                true
            )
        ).show()
    }
}
