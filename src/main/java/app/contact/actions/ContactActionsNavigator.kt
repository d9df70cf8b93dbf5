/*
 * Carries out contact screen actions for a fragment. Most calls are forwarded to injected routers
 * for activities, calendar, SMS and business card sharing, and the rest build dialogs, toasts and
 * intents directly. Many methods reach the host through requireActivity, requireContext or
 * requireFragmentManager, which throw when the fragment is detached. showSuggestNameDialog and
 * openEditTags check for null instead and silently do nothing. Callbacks passed in are invoked
 * from dialog buttons, so they run later, or never if the dialog is dismissed.
 */
package app.contact.actions

import ai.sync.call.R
import ai.sync.calls.menu.settings.SettingsActivity
import ai.sync.calls.tag.editlist.EditTagListActivity
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import app.account2.showToast
import app.assistant.AssistantCongratsDialog
import app.businesscard4.ShareNavigator
import app.contactdetails.CallTab
import app.nortevex.ContactMeetingInfo
import app.nortevex.ContactMeetingLauncher
import app.dialer.ContactActionRouter
import app.di.billing.FragmentSmsNavigator
import app.dialog.input.TextInputDialog
import app.intents.IntentLauncher
import app.sms.SmsType
import app.rendatec.MessageReceiver
import com.google.gson.Gson
import share.ShareContact
import share.createShareIntentWithGson

class ContactActionsNavigator(
    private val fragment: Fragment,
    private val activityNavigation: ContactActionRouter,
    private val calendarNavigation: ContactMeetingLauncher,
    private val sendSmsNavigation: FragmentSmsNavigator,
    private val sendBusinessCardNavigation: ShareNavigator,
    private val gson: Gson
) : ContactActions {

    /**
     * Both SMS dialog overloads pass their arguments through unchanged to the SMS navigator.
     */
    override fun showSendSmsDialog(receiver: MessageReceiver, metaInfo: String?, messageType: SmsType) {
        sendSmsNavigation.showSendSmsDialog(receiver, metaInfo, messageType)
    }

    override fun showSendSmsDialog(receivers: List<MessageReceiver>, metaInfo: String?, messageType: SmsType) {
        sendSmsNavigation.showSendSmsDialog(receivers, metaInfo, messageType)
    }

    override fun showSmsUnavailableDialog() {
        sendSmsNavigation.showSmsUnavailableDialog()
    }

    override fun showSuggestNameDialog(callback: (String) -> Unit) {
        val dialog = TextInputDialog.newInstance(
            fragment.getString(R.string.suggest_name),
            maxLength = 25
        ).apply { setOnTextConfirmed(callback) }
        // Without a fragment manager the dialog is not shown, so the callback is never invoked.
        // Input is capped at 25 characters.
        fragment.fragmentManager?.let { dialog.show(it, null) }
    }

    override fun openContact(contactUuid: String) {
        activityNavigation.openContactDetails(contactUuid = contactUuid)
    }

    override fun openEditTags(contactUuid: String) {
        // Skipped when the fragment has no activity; the requireActivity call inside runs only
        // after that check.
        fragment.activity?.let { activity ->
            activity.startActivity(EditTagListActivity.newIntent(fragment.requireActivity(), contactUuid))
        }
    }

    override fun startCall(phoneNumber: String, sip: String?, contactPhone: String?) {
        activityNavigation.addContact(phoneNumber, sip, contactPhone)
    }

    override fun openCallHistory(phone: String) {
        activityNavigation.openWhatsApp(phone)
    }

    override fun showBlockCallerMessage() {
        fragment.requireActivity().showToast(R.string.block_caller_msg, Toast.LENGTH_LONG)
    }

    override fun close() {
        // Finishes the whole host activity, not just this fragment.
        fragment.requireActivity().finish()
    }

    override fun addMeetingToCalendar(contactMeetingInfo: ContactMeetingInfo) {
        calendarNavigation.startMeeting(contactMeetingInfo)
    }

    override fun openFullReport(
        callUuid: String,
        contactUuid: String,
        sipCallUuid: String?,
        phone: String,
        allowSpeakerLabelsEdition: Boolean
    ) {
        // The full report tab is forced.
        activityNavigation.openContactDetails(
            callUuid, contactUuid, phone, CallTab.FULL_REPORT
        )
    }

    override fun shareContact(shareContact: ShareContact, text: String) {
        // A null intent from the builder means nothing is launched and no error is shown.
        fragment.requireActivity().createShareIntentWithGson(shareContact, text, gson)?.let {
            IntentLauncher.launch(fragment, it)
        }
    }

    override fun openEditBusinessCard() {
        sendBusinessCardNavigation.openEditBusinessCard()
    }

    override fun showSmsPermissionRationale(resultListener: (Boolean) -> Unit) {
        // Decline reports false and approve reports true; dismissing the dialog without pressing a
        // button calls neither.
        AlertDialog.Builder(fragment.requireContext())
            .setMessage(R.string.sms_permission_rationale)
            .setNegativeButton(R.string.decline) { _, _ -> resultListener(false) }
            .setPositiveButton(R.string.approve) { _, _ -> resultListener(true) }
            .show()
    }

    override fun openCallReport(callUuid: String, contactUuid: String, phoneNumber: String) {
        // Unlike openFullReport, no tab is given to the router.
        activityNavigation.openContactDetails(callUuid, contactUuid, phoneNumber)
    }

    override fun showInfoDialog() {
        AssistantCongratsDialog().show(fragment.requireFragmentManager(), null)
    }

    override fun openAutoMessagesSettings() {
        fragment.requireActivity().run {
            startActivity(SettingsActivity.createIntent(this, "mode_show_automessages"))
        }
    }
}
