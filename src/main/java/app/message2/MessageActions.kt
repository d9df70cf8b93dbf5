/*
 * The message dialogs and screens a UI can open, with user input returned through callbacks.
 */
package app.message2

interface MessageActions {

    fun showAddMessageDialog(createCallback: (String) -> Unit)

    fun showMessageLimitDialog()

    fun openEditMessages()

    fun showDeleteConfirmation(confirmCallback: () -> Unit)

    fun showEditMessageDialog(msg: String, confirmCallback: (String) -> Unit)
}
