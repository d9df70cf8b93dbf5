@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ui.timepicker

import com.afollestad.materialdialogs.datetime.internal.TimeChangeListener
import com.afollestad.materialdialogs.datetime.R
import java.util.Calendar
import com.afollestad.materialdialogs.utils.MDUtil.isLandscape
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.datetime.utils.getTimePicker
import com.afollestad.materialdialogs.datetime.utils.hour
import com.afollestad.materialdialogs.datetime.utils.minute
import com.afollestad.materialdialogs.datetime.utils.isFutureTime
import com.afollestad.materialdialogs.datetime.utils.toCalendar
import com.afollestad.materialdialogs.actions.setActionButtonEnabled
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton

/**
 * Sets up the time dialog with the provided configuration. After the time has been
 * accepted by the user the callback will be invoked.
 *
 * @param calendar [Calendar] object to get initial hour and minute. If provided, it will not use
 *     the current one provided by the view.
 * @param validateOnChange If true, the positive button is enabled only while the picked time
 *     passes validation.
 * @param callback A listener that receives the picked time when the positive button is clicked.
 */
fun MaterialDialog.timePicker(
  calendar: Calendar? = null,
  validateOnChange: Boolean = false,
  is24Hour: Boolean = true,
  callback: ((dialog: MaterialDialog, calendar: Calendar) -> Unit)? = null
): MaterialDialog {
  // Custom view holding the time picker layout.
  customView(R.layout.md_datetime_picker_time, noVerticalPadding = true, dialogWrapContent = windowContext.isLandscape())

  // Binding for the picker inside the custom view set up above.
  val timePickerBinding = getTimePicker()
  timePickerBinding.setIs24HourView(is24Hour)

  // Apply the initial selection, if any.
  calendar?.let {
    // HOUR_OF_DAY is 0–23 whether or not the 24-hour view is used.
    timePickerBinding.hour(it.get(Calendar.HOUR_OF_DAY))
    timePickerBinding.minute(it.get(Calendar.MINUTE))
  }

  // When validateOnChange is false, the positive button stays enabled whatever time is picked.
  timePickerBinding.setOnTimeChangedListener { _, _, _ ->
    val valid = timePickerBinding.isFutureTime()
    setActionButtonEnabled(WhichButton.POSITIVE, !validateOnChange || valid)
  }

  // The picked time is read from the view when OK is pressed, not cached from change events.
  positiveButton(android.R.string.ok) { dialog2: MaterialDialog ->
    callback?.invoke(dialog2, getTimePicker().toCalendar())
  }
  negativeButton(android.R.string.cancel)

  if (validateOnChange) {
    // Inside this branch validateOnChange is true, so the positive button follows the validation
    // result alone.
    val listener = TimeChangeListener(windowContext, getTimePicker()) {
      setActionButtonEnabled(WhichButton.POSITIVE, !validateOnChange || it.isFutureTime())
    }
    onDismiss { listener.dispose() }
  }

  return this
}
