/*
 * Ends the picker activity, either handing the chosen contact back to the activity that launched
 * it or closing without a result. Any bundle the launcher passed in is echoed back unchanged under
 * its own key next to the contact.
 */
package app.inject.data

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.dialer.ContactActionRouter

class ContactPickerNavigator(
    private val fragment: ContactPickerFragment,
    private val activityNavigation: ContactActionRouter
) : ContactPickerView {

    override fun onContactSelected(contact: ContactInfo) {
        val activity = fragment.requireActivity()
        // When the launcher sent no payload, the result carries only the contact.
        val payload = fragment.requireActivity().intent?.getParcelableExtra<Bundle>(
            "key-payload"
        )
        val resultIntent = Intent().apply {
            putExtra("key-picker-selected-contact", contact)
            if (payload != null) {
                putExtra("key-picker-payload", payload)
            }
        }
        // The result is set before finish so it reaches the launcher.
        activity.setResult(Activity.RESULT_OK, resultIntent)
        activity.finish()
    }

    override fun close() {
        // Without setResult the launcher receives the default result, RESULT_CANCELED.
        fragment.requireActivity().finish()
    }
}
