/*
 * Builds the remove-contact confirmation text with the contact name inserted.
 */
package calls.queue

import ai.sync.call.R
import android.content.Context
import android.util.Log

fun formatRemoveConfirm(context: Context, contactName: String): String {
    var res = context.getString(R.string.remove_contact_confirm_text)
    try {
        // If formatting throws, the error is logged and the unformatted resource text is returned.
        res = String.format(res, contactName)
    } catch (e: Exception) {
        Log.e("Error", "Error", e)
    }
    return res
}
