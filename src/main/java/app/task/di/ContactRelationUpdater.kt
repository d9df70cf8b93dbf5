/*
 * Handles a board item action by opening the contact through the used-contact handler. Once that
 * handler reports back a new uuid, the relation is rebuilt and passed to the changed callback.
 */
package app.task.di

import app.board.view.BoardEventHandler
import app.contacts.copy.ContactUsedHandler
import app.workspace2.WorkspacePreferences
import app.workspace2.getCurrentActiveWorkspaceId
import callerinfo.CallerInfo

class ContactRelationUpdater(
    val workspaceManager: WorkspacePreferences,
    private val contactUsedHandler: ContactUsedHandler,


) : BoardEventHandler {

    override fun handleItemAction(relation: CallerInfo, changed: (CallerInfo) -> Unit) {
        contactUsedHandler.openContactDetails(relation.contactUuid, relation.workspaceId) { _, newUuid ->
            val updatedRelation = relation.copy(
                contactUuid = newUuid,
                workspaceId = workspaceManager.getCurrentActiveWorkspaceId()
            )

            changed.invoke(updatedRelation)
        }
    }
}
