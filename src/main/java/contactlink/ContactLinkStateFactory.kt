/*
 * Combines message-list args with the active contact link into a ContactLinkChanges, and reads
 * those args from a MessageListActivity intent.
 */
package contactlink

import ai.sync.calls.businesscard.feature.contactmessagelist.MessageListActivity
import app.contact.details.ActiveContactLink
import app.contact.details.ContactLinkChanges
import app.injection.contactdetails.ContactMessageListArgs
import app.injection.contactdetails.toContactLink

class ContactLinkStateFactory {

    /**
     * activeContactLink is the link that is active now. argLink is the link built from args.
     */
    fun createState(
        args: ContactMessageListArgs,
        activeContactLink: ActiveContactLink
    ): ContactLinkChanges = ContactLinkChanges(
        activeContactLink = activeContactLink,
        argLink = args.toContactLink()
    )

    fun getNoteListInfo(activity: MessageListActivity): ContactMessageListArgs {
        // The !! throws a NullPointerException when the intent has no "note_list_info" extra.
        return activity.intent.getParcelableExtra("note_list_info")!!
    }
}
