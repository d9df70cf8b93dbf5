package ui.timepicker

import com.afollestad.materialdialogs.datetime.internal.TimeChangeListener
import ui.timepicker.b_2
import java.util.Calendar
import kl.e_2
import xk.c_2
import xk.m_2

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
fun c_2.timePicker(
  calendar: Calendar? = null,
  validateOnChange: Boolean = false,
  is24Hour: Boolean = true,
  callback: ((dialog: c_2, calendar: Calendar) -> Unit)? = null
): c_2 {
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
    yk.a_2.d(this, m_2.POSITIVE, !validateOnChange || valid)
  }

  // The picked time is read from the view when OK is pressed, not cached from change events.
  c_2.u(this, android.R.string.ok, null, { dialog2: c_2 ->
    callback?.invoke(dialog2, fl.a_2.b(fl.b_2.a(this)))
  }, 2, null)
  c_2.r(this, android.R.string.cancel, null, null, 6, null)

  if (validateOnChange) {
    // Inside this branch validateOnChange is true, so the positive button follows the validation
    // result alone.
    val listener = TimeChangeListener(k(), fl.b_2.a(this)) {
      yk.a_2.d(this, m_2.POSITIVE, !validateOnChange || fl.a_2.a(it))
    }
    zk.a_2.b(this) { listener.g() }
  }

  return this
}
