/*
 * Implements navigation by starting activities from the hosting fragment. Each call builds an
 * intent with the fragment's context.
 */
package app.injection.contactdetails

import ai.sync.calls.businesscard.feature.cardmessage.CardMessageActivity
import ai.sync.calls.businesscard.feature.contactdetails.ContactMessageListFragment
import ai.sync.calls.businesscard.feature.contactmessagelist.MessageListActivity

class FragmentContactMessageNavigator(private val fragment: ContactMessageListFragment) : ContactMessageNavigator {

    override fun openMessageList(contactId: String, contactWorkspaceId: String?) {
        // requireContext throws if the fragment is not attached, so this must be called only while
        // the fragment is attached.
        fragment.startActivity(MessageListActivity.newIntent(fragment.requireContext(), contactId, contactWorkspaceId))
    }

    override fun openCardMessage(messageId: String) {
        fragment.startActivity(CardMessageActivity.newIntent(fragment.requireContext(), messageId))
    }

}
