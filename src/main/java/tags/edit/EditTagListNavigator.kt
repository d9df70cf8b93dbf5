/*
 * Implements EditTagListView with Android dialogs bound to one fragment: a delete confirmation, a
 * validation message, a color picker and text-input dialogs for naming. Adding a tag chains two
 * dialogs, the name first and then the color, and builds the TagModel from both answers. Each
 * dialog reports back only through the callback it was given.
 */
package tags.edit

import ai.sync.call.R
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import app.colorpicker.ColorPickerFragment
import app.tags.TagModel
import app.dialog.input.TextInputDialog

class EditTagListNavigator(
    private val fragment: Fragment
) : EditTagListView {

  override fun showDeleteConfirmation(onRemoveConfirm: () -> Unit) {
    // Only the positive button runs onRemoveConfirm; cancel does nothing.
    AlertDialog.Builder(fragment.requireContext())
        .setTitle(R.string.delete_tag_dialog_title)
        .setMessage(R.string.delete_tag_message)
        .setPositiveButton(R.string.delete_action) { _, _ -> onRemoveConfirm() }
        .setNegativeButton(R.string.cancel_action) { _, _ -> }
        .show()
  }

  override fun openEditTagColorDialog(tagName: String?, onApplyListener: (String)->Unit) {
    val colorPicker = ColorPickerFragment.newInstance(tagName)
    colorPicker.setOnColorSelected(onApplyListener)
    // fragmentManager is null once the fragment is detached; then the picker is not shown and the
    // callback never runs.
    colorPicker.show(fragment.fragmentManager ?: return, null)
  }

  override fun showValidationError() {
    AlertDialog.Builder(fragment.requireContext())
        .setMessage(R.string.create_tag_validation_msg)
        .setPositiveButton(android.R.string.ok) { _, _ -> }
        .show()
  }

  override fun openEditTagNameDialog(name: String, onApplyListener: (String) -> Unit) {
    // Pre-fills the current name and passes the same 24 that openAddTagNameDialog gives as
    // maxLength.
    val dialog = TextInputDialog.newInstance(
        fragment.getString(R.string.edit_tag_name),
        name,
        fragment.getString(R.string.action_save),
        24)
    dialog.setOnTextConfirmed(onApplyListener)
    dialog.show(fragment.fragmentManager ?: return, null)
  }

  override fun openAddTagDialog(onApplyListener: (TagModel)->Unit) {
    // TagModel reaches the listener only after a name is confirmed and then a color is selected.
    openAddTagNameDialog { name ->
      openEditTagColorDialog(onApplyListener = { color -> onApplyListener(TagModel(name, color)) })
    }
  }

  /**
   * First step of adding a tag: no initial text is given, and the button is labeled next because
   * the color dialog follows.
   */
  fun openAddTagNameDialog(onApplyListener: (name: String) -> Unit) {
    val dialog = TextInputDialog.newInstance(
        fragment.getString(R.string.add_tag_name),
        positiveBtnTitle = fragment.getString(R.string.next),
        maxLength = 24)
    dialog.setOnTextConfirmed(onApplyListener)
    dialog.show(fragment.fragmentManager ?: return, null)
  }
}
