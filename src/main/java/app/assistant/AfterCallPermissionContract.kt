/*
 * Requests SMS permission and receives the dialog and navigator that the result handling drives.
 */
package app.assistant

import app.contact.actions.ContactActions
import dialog.fragment.DialogController

interface AfterCallPermissionContract {

    fun requestSmsPermission()

    fun setDialog(dialog: DialogController?)

    fun setNavigator(navigator: ContactActions?)
}
