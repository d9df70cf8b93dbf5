package ui.timepicker

import com.afollestad.materialdialogs.datetime.internal.TimeChangeListener
import ui.timepicker.b_2
import java.util.Calendar
import kl.e_2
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
  dl.a_2.b(this, b_2.a, null, false, true, false, e_2.a.i(k()), 22, null)

  // Binding for the picker inside the custom view set up above.
  val timePickerBinding = fl.b_2.a(this)
  timePickerBinding.setIs24HourView(is24Hour)

  // Apply the initial selection, if any.
  calendar?.let {
    // HOUR_OF_DAY is 0–23 whether or not the 24-hour view is used.
    fl.b_2.c(timePickerBinding, it.get(Calendar.HOUR_OF_DAY))
    fl.b_2.f(timePickerBinding, it.get(Calendar.MINUTE))
  }

  // When validateOnChange is false, the positive button stays enabled whatever time is picked.
  timePickerBinding.setOnTimeChangedListener { _, _, _ ->
    val valid = fl.a_2.a(timePickerBinding)
    yk.a_2.d(this, WhichButton.POSITIVE, !validateOnChange || valid)
  }

  // The picked time is read from the view when OK is pressed, not cached from change events.
  MaterialDialog.u(this, android.R.string.ok, null, { dialog2: MaterialDialog ->
    callback?.invoke(dialog2, fl.a_2.b(fl.b_2.a(this)))
  }, 2, null)
  MaterialDialog.r(this, android.R.string.cancel, null, null, 6, null)

  if (validateOnChange) {
    // Inside this branch validateOnChange is true, so the positive button follows the validation
    // result alone.
    val listener = TimeChangeListener(k(), fl.b_2.a(this)) {
      yk.a_2.d(this, WhichButton.POSITIVE, !validateOnChange || fl.a_2.a(it))
    }
    zk.a_2.b(this) { listener.g() }
  }

  return this
}
