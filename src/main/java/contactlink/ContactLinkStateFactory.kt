package contactlink

import ai.sync.calls.businesscard.feature.contactmessagelist.MessageListActivity
import app.contact.details.ActiveContactLink
import app.contact.details.ContactLinkChanges
import app.injection.contactdetails.ContactMessageListArgs
import app.injection.contactdetails.toContactLink

class ContactLinkStateFactory {

    /**
     * previousInput is the link that is active now. newInput is the link built from args.
     */
    fun createState(
        args: ContactMessageListArgs,
        activeContactLink: ActiveContactLink
    ): ContactLinkChanges = ContactLinkChanges(
        previousInput = activeContactLink,
        newInput = args.toContactLink()
    )

    fun getNoteListInfo(activity: MessageListActivity): ContactMessageListArgs {
        // Throws if the activity was started without the "note_list_info" extra.
        return activity.intent.getParcelableExtra("note_list_info")!!
    }
}
