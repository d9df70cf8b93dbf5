/*
 * Implements MessageActions for one fragment by showing text-input and alert dialogs and by
 * starting the message editing activity. Entered or confirmed text goes straight to the caller's
 * callback, and nothing is kept here.
 */
package app.message2

import ai.sync.call.R
import ai.sync.calls.aftercall.message.edit.EditMessagesActivity
import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import app.dialog.input.TextInputDialog

class MessageDialogs(private val fragment: Fragment) : MessageActions {

    override fun showAddMessageDialog(createCallback: (String) -> Unit) {
        val title = fragment.getString(R.string.add_new_message)
        // Both input dialogs limit text to 100 characters and use the same "msg_name_tag" tag.
        val m = TextInputDialog.newInstance(title, maxLength = 100)
        m.setOnTextConfirmed(createCallback)
        // If the fragment has no fragment manager, no dialog appears and the callback never fires.
        fragment.fragmentManager?.let { m.show(it, "msg_name_tag") }
    }

    override fun showMessageLimitDialog() {
        AlertDialog.Builder(fragment.requireActivity())
            .setMessage(R.string.message_limit_msg)
            .setPositiveButton(android.R.string.yes) { _, _ -> }
            .show()
    }

    override fun openEditMessages() {
        val context: Context = fragment.requireActivity()
        context.startActivity(Intent(context, EditMessagesActivity::class.java))
        // This is applied right after startActivity, with slide_in for the entering screen and
        // no_anim for the leaving one.
        fragment.requireActivity().overridePendingTransition(R.anim.slide_in, R.anim.no_anim)
    }

    override fun showDeleteConfirmation(confirmCallback: () -> Unit) {
        // If the fragment has no context, nothing is shown and confirmCallback is never called.
        fragment.context?.let { ctx ->
            AlertDialog.Builder(ctx)
                .setMessage(R.string.delete_msg_question)
                .setPositiveButton(android.R.string.yes) { _, _ ->
                    confirmCallback()
                }
                .setNegativeButton(android.R.string.cancel) { _, _ -> }
                .show()
        }
    }

    override fun showEditMessageDialog(msg: String, confirmCallback: (String) -> Unit) {
        val title = fragment.getString(R.string.edit_message)
        val confirmButtonText = fragment.getString(R.string.edit_action)
        // The input starts out filled with the current message text.
        val m = TextInputDialog.newInstance(title, msg, confirmButtonText, maxLength = 100)
        m.setOnTextConfirmed(confirmCallback)
        fragment.fragmentManager?.let { m.show(it, "msg_name_tag") }
    }
}
