/*
 * Implements TagNavigation. Dialogs are built on the given fragment's context and fragment
 * manager, and screen changes go to ContactActionRouter. Each dialog reports a confirmed result
 * only through the callback it was given.
 */
package app.di.android

import ai.sync.call.R
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import app.colorpicker.ColorPickerFragment
import app.dialer.ContactActionRouter
import app.dialog.input.TextInputDialog

class TagNavigator(
    private val fragment: Fragment,
    private val activityNavigation: ContactActionRouter
) : TagNavigation {

    /**
     * Only the positive button runs onRemoveConfirm; cancelling just closes the dialog.
     */
    override fun showDeleteConfirmation(onRemoveConfirm: () -> Unit) {
        AlertDialog.Builder(fragment.requireContext())
            .setTitle(R.string.delete_tag_dialog_title)
            .setMessage(R.string.delete_tag_message)
            .setPositiveButton(R.string.delete_action) { dialog, which ->
                onRemoveConfirm.invoke()
            }
            .setNegativeButton(R.string.cancel_action) { _, _ -> }
            .show()
    }

    /**
     * Opens ColorPickerFragment seeded with name, and the picked value is passed to
     * onApplyListener.
     */
    override fun showEditNameDialog(name: String?, onApplyListener: (String) -> Unit) {
        val dialog = ColorPickerFragment.Factory.newInstance(name)
        dialog.setOnColorSelected(onApplyListener)
        // If the fragment has no fragment manager, the dialog is silently not shown.
        fragment.fragmentManager?.let { dialog.show(it, null) }
    }

    override fun showCreateTagValidation() {
        AlertDialog.Builder(fragment.requireContext())
            .setMessage(R.string.create_tag_validation_msg)
            .setPositiveButton(android.R.string.ok) { _, _ -> }
            .show()
    }

    override fun showEditTagNameDialog(name: String, onApplyListener: (String) -> Unit) {
        val dialog = TextInputDialog.newInstance(
            fragment.getString(R.string.edit_tag_name),
            name,
            fragment.getString(R.string.action_save),
            INPUT_LENGTH
        )
        dialog.setOnTextConfirmed(onApplyListener)
        fragment.fragmentManager?.let { dialog.show(it, null) }
    }

    override fun openDefaultScreen() {
        activityNavigation.openDefault(null)
    }

    override fun openTag(tagUuid: String) {
        activityNavigation.openTagDetails(tagUuid)
    }

    private companion object {

        /**
         * Passed to TextInputDialog as its last argument when editing a tag name.
         */
        const val INPUT_LENGTH: Int = 24
    }
}
