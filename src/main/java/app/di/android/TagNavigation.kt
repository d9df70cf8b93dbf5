/*
 * Dialogs and screen changes the tag screen can request, with dialog results returned through
 * callbacks.
 */
package app.di.android

interface TagNavigation {

    fun showDeleteConfirmation(onRemoveConfirm: () -> Unit)

    fun showEditNameDialog(name: String?, onApplyListener: (String) -> Unit)

    fun showCreateTagValidation()

    fun showEditTagNameDialog(name: String, onApplyListener: (String) -> Unit)

    fun openDefaultScreen()

    fun openTag(tagUuid: String)
}
