/*
 * Abstracts the tag dialogs so that callers request them through callbacks without touching dialog
 * classes.
 */
package ui.tags

import app.tags.TagModel

interface TagDialogNavigator {

    /**
     * The name defaults to null, so create flows can open the picker without an existing tag.
     */
    fun openEditTagColorDialog(name: String? = null, onApplyListener: (String) -> Unit)

    fun openCreateTagDialog(onApplyListener: (TagModel) -> Unit)

    fun showEditTagName(name: String, onApplyListener: (String) -> Unit)

    fun showDeleteConfirm(onRemoveConfirm: () -> Unit)

    fun showValidationError()
}
