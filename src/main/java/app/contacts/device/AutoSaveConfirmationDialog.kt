/*
 * Shows a yes/no Material alert dialog and reports the choice through the callback: true for the
 * positive button, false for the negative one. Closing the dialog any other way does not call the
 * callback.
 */
package app.contacts.device

import ai.sync.call.R
import android.content.Context
import com.google.android.material.dialog.MaterialAlertDialogBuilder

object AutoSaveConfirmationDialog {

    fun showConfirmation(context: Context, confirmed: (Boolean) -> Unit) {
        MaterialAlertDialogBuilder(context, R.style.MaterialAlertDialog)
            .setTitle(R.string.automatically_save_confirmation_title)
            .setMessage(R.string.automatically_save_confirmation_message)
            .setNegativeButton(R.string.no) { di, i ->
                confirmed(false)
            }
            .setPositiveButton(R.string.yes) { di, i ->
                confirmed(true)
            }
            .create().show()
    }


}
