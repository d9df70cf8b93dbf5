/*
 * Implements SmsShareContract on top of a fragment. SMS dialogs are passed unchanged to
 * FragmentSmsNavigator, while sharing builds intents with the share helpers and launches them from
 * the fragment.
 */
package app.businesscard4

import ai.sync.calls.businesscard.feature.edit.EditBusinessCardActivity
import androidx.fragment.app.Fragment
import app.di.billing.FragmentSmsNavigator
import app.intents.IntentLauncher.launch
import app.rendatec.MessageReceiver
import app.sms.SmsType
import share.ShareContact
import share.createShareIntent
import share.shareFromFragment

class ShareNavigator(
    private val fragment: Fragment,
    private val sendSmsFragmentNavigation: FragmentSmsNavigator,
) : SmsShareContract {

    override fun showSmsUnavailableDialog() {
        sendSmsFragmentNavigation.showSmsUnavailableDialog()
    }

    override fun showSendSmsDialog(receiver: MessageReceiver, noPlusText: String?, messageType: SmsType) {
        sendSmsFragmentNavigation.showSendSmsDialog(receiver, noPlusText, messageType)
    }

    override fun showSendSmsDialog(receivers: List<MessageReceiver>, noPlusText: String?, messageType: SmsType) {
        sendSmsFragmentNavigation.showSendSmsDialog(receivers, noPlusText, messageType)
    }

    override fun shareContacts(shareContacts: List<ShareContact>, text: String) {
        // A single contact uses the per-contact intent from createShareIntent instead of the
        // multi-contact one.
        if (shareContacts.size == 1) {
            shareContact(shareContacts.first(), text)
            return
        }

        // When the helper returns null, nothing is launched and the call has no effect.
        shareFromFragment(fragment, shareContacts, text)
            ?.let { launch(fragment, it) }
    }

    override fun shareContact(shareContact: ShareContact, text: String) {
        createShareIntent(fragment, shareContact, text)
            ?.let { launch(fragment, it) }
    }

    override fun openEditBusinessCard() {
        // requireActivity throws if the fragment is not attached to an activity.
        fragment.startActivity(
            EditBusinessCardActivity.newIntent(fragment.requireActivity())
        )
    }
}
