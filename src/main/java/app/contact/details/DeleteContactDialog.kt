/*
 * Asks the user to confirm deleting a contact and passes the answer back through a callback.
 */
package app.contact.details

import ai.sync.call.R
import android.content.Context
import com.google.android.material.dialog.MaterialAlertDialogBuilder

object DeleteContactDialog {

    /**
     * Cancel passes false and delete passes true; dismissing the dialog by back press or outside
     * tap invokes neither.
     */
    fun showConfirmation(context: Context, confirmed: (Boolean) -> Unit) {
        MaterialAlertDialogBuilder(context, R.style.MaterialAlertDialog).apply {
            setTitle(R.string.delete_contact)
            setMessage(R.string.delete_contact_confirmation)
            setNegativeButton(R.string.cancel_action) { _, _ -> confirmed.invoke(false) }
            setPositiveButton(R.string.delete_action) { _, _ -> confirmed.invoke(true) }
        }.create().show()
    }

}
