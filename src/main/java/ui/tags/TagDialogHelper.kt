/*
 * Shows the tag dialogs for a host fragment: delete confirmation, validation error, name input and
 * color picker. Each dialog reports the user's choice through a callback. Creating a tag chains
 * the name dialog into the color picker and builds a TagModel from both answers. Name and color
 * dialogs are shown through the fragment's fragmentManager, so they appear only while the fragment
 * has one; otherwise nothing shows and the callback never fires.
 */
package ui.tags

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import ai.sync.call.R
import app.colorpicker.ColorPickerFragment
import app.dialog.input.TextInputDialog
import app.tags.TagModel

class TagDialogHelper(private val fragment: Fragment) : TagDialogNavigator {

    override fun showDeleteConfirm(onRemoveConfirm: () -> Unit) {
        // requireContext throws if the fragment is not attached, so call this only while it is.
        AlertDialog.Builder(fragment.requireContext())
            .setTitle(R.string.delete_tag_dialog_title)
            .setMessage(R.string.delete_tag_message)
            .setPositiveButton(R.string.delete_action) { _, _ -> onRemoveConfirm() }
            .setNegativeButton(R.string.cancel_action) { _, _ -> }
            .show()
    }

    override fun openEditTagColorDialog(name: String?, onApplyListener: (String) -> Unit) {
        // The name is passed to the picker as given and may be null, which is the navigator's
        // default.
        ColorPickerFragment.newInstance(name).apply {
            setOnColorSelected(onApplyListener)
        }.apply {
            fragment.fragmentManager?.let { show(it, null) }
        }
    }

    override fun showValidationError() {
        AlertDialog.Builder(fragment.requireContext())
            .setMessage(R.string.create_tag_validation_msg)
            .setPositiveButton(android.R.string.ok) { _, _ -> }
            .show()
    }

    /**
     * Pre-fills the input with the current name and labels the confirm button Save.
     */
    override fun showEditTagName(name: String, onApplyListener: (String) -> Unit) {
        TextInputDialog.newInstance(
            fragment.getString(R.string.edit_tag_name),
            name,
            fragment.getString(R.string.action_save),
            24
        ).apply {
            setOnTextConfirmed(onApplyListener)
        }.apply {
            fragment.fragmentManager?.let { show(it, null) }
        }
    }

    // Asks for the tag name first, then for its color
    override fun openCreateTagDialog(onApplyListener: (TagModel) -> Unit) {
        // The TagModel is built only after both the name and the color callbacks have fired.
        showAddTagNameDialog { newName ->
            openEditTagColorDialog { color ->
                onApplyListener(TagModel(newName, color))
            }
        }

    }

    /**
     * Starts with an empty input and a Next button, since the color step follows. It is public but
     * not part of the navigator interface.
     */
    fun showAddTagNameDialog(onApplyListener: (String) -> Unit) {
        TextInputDialog.newInstance(
            fragment.getString(R.string.add_tag_name),
            "",
            fragment.getString(R.string.next),
            24
        ).apply {
            setOnTextConfirmed(onApplyListener)
        }.apply {
            fragment.fragmentManager?.let { this.show(it, null) }
        }
    }
}
