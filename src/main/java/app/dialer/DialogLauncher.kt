/*
 * Opens dialogs from a FragmentActivity. These are a date picker, a text input dialog, a
 * PhoneFragment given a photo string, and a date range picker. Each one hands the user's choice
 * back through a callback.
 */
package app.dialer

import android.app.DatePickerDialog
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.inputdialog.InputDialogFragment
import java.util.Calendar
import java.util.Date
import phone.PhoneFragment

class DialogLauncher(
    private val activity: FragmentActivity
) {
    fun showDatePicker(f: (year: Int, month: Int, dayOfMonth: Int) -> Unit) {
        // The picker opens on today's date. The month is zero-based as Calendar gives it, and the
        // callback receives the same zero-based value.
        val date = Calendar.getInstance()
        val dialog =
            DatePickerDialog(
                activity,
                { _, year, month, dayOfMonth -> f.invoke(year, month, dayOfMonth) },
                date.get(Calendar.YEAR),
                date.get(Calendar.MONTH),
                date.get(Calendar.DAY_OF_MONTH)
            )
        dialog.show()
    }

    /**
     * The emptyMessage goes in as predefinedText, and type is passed as the input type of the
     * field.
     */
    fun showDialog(type: Int, title: String?, emptyMessage: String?, callback: (text: String) -> Unit) =
        InputDialogFragment.createDialog(
            activity,
            title,
            predefinedText = emptyMessage,
            inputType = type,
            callback = callback
        )
            .show()

    fun showPhoto(photo: String) {
        PhoneFragment().apply {
            arguments = Bundle().apply {
                // The photo string is stored under the key_phone argument, and the fragment is
                // shown with no tag.
                putString("key_phone", photo)
            }
        }.show(activity.supportFragmentManager, null)
    }

    fun showDateRangePicker(onDateRange: (start: Date, end: Date) -> Unit) =
        ContactActionRouter.IntentFactory.showDateRangePicker(activity, onDateRange = onDateRange)

}
