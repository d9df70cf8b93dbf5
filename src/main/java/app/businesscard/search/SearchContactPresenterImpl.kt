/*
 * Backs the share-contacts view callbacks with the host activity. SMS dialogs and the edit-card
 * action pass straight to SmsShareNavigator, while cancel and the permission snackbar act on the
 * activity itself.
 */
package app.businesscard.search

import ai.sync.call.R
import ai.sync.calls.businesscard.feature.searchcontact.SearchContactActivity
import android.app.Activity
import app.account2.SettingsSnackbar
import app.businesscard4.SmsShareNavigator
import app.sms.SmsType
import app.rendatec.MessageReceiver

class SearchContactPresenterImpl(
    val activity: SearchContactActivity,
    private val sendBusinessCardNavigation: SmsShareNavigator
) : ShareContactsView {

    override fun showSendSmsDialog(receiver: MessageReceiver, text: String?, messageType: SmsType) {
        sendBusinessCardNavigation.showSendSmsDialog(receiver, text, messageType)
    }

    override fun showSendSmsDialog(receivers: List<MessageReceiver>, text: String?, messageType: SmsType) {
        sendBusinessCardNavigation.showSendSmsDialog(receivers, text, messageType)
    }

    override fun openEditBusinessCard() = sendBusinessCardNavigation.openEditBusinessCard()

    override fun cancel() {
        // The result is set to RESULT_CANCELED before finishing, so the caller sees the share as
        // abandoned.
        activity.setResult(Activity.RESULT_CANCELED)
        activity.finish()
    }

    override fun showSmsUnavailableDialog() {
        // Shown on the activity's content root. The settings callback opens this app's system
        // settings page, and the action callback does nothing.
        SettingsSnackbar.showSnackbar(
            activity.findViewById(android.R.id.content),
            R.string.assistant_sms_permission_needed_snackbar_message,
            true,
            onOpenSettings = { SettingsSnackbar.openAppSettings(activity) },
            onAction = {}
        )
    }
}
