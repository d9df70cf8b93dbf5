package ui.tags

import app.tags.Tag2

interface TagDialogNavigator {

    /**
     * name defaults to null, which openCreateTagDialog relies on when picking a color.
     */
    fun openEditTagColorDialog(name: String? = null, onApplyListener: (String) -> Unit)

    fun openCreateTagDialog(onApplyListener: (Tag2) -> Unit)

    fun showEditTagName(name: String, onApplyListener: (String) -> Unit)

    fun showDeleteConfirm(onRemoveConfirm: () -> Unit)

    fun showValidationError()
}
