/*
 * Dialog operations the view model calls on its view; tagName defaults to null, which
 * openAddTagDialog relies on.
 */
package tags.edit

import app.tags.TagModel

interface EditTagListView {

  fun showDeleteConfirmation(onRemoveConfirm: () -> Unit)

  fun openEditTagColorDialog(tagName: String? = null, onApplyListener: (String) -> Unit)

  fun showValidationError()

  fun openEditTagNameDialog(name: String, onApplyListener: (String) -> Unit)

  fun openAddTagDialog(onApplyListener: (TagModel) -> Unit)
}
