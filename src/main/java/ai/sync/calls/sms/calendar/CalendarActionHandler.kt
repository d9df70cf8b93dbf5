package ai.sync.calls.sms.calendar

import analytics.EventSink
import android.content.Context
import app.contacts.lookup.ContactStore
import app.rendatec.MessageReceiver
import app.rendatec.SmsRequest
import app.sms.messages.confirmWithTimeout
import app.sms.status.SmsDeliveryStatusObserver
import app.util2.PhoneFormatter
import com.google.gson.Gson
import io.reactivex.disposables.Disposable
import permission.CallPermissions

/**
 * Runs the calendar app's SMS commands: once the calendar app confirms the command's code, its text
 * goes from this phone to the meeting's phones, and their delivery is shown. Without the SMS
 * permission nothing is sent.
 */
class CalendarActionHandler(
    private val context: Context,
    private val commandManager: CalendarCommandManager,
    private val permissions: CallPermissions,
    private val smsSender: ContactStore,
    private val gson: Gson,
    private val analytics: EventSink,
    private val phoneFormatter: PhoneFormatter,
    private val deliveryStatusObserver: SmsDeliveryStatusObserver,
) {

    /** A command as the calendar app sends it (JSON): the phones, the text, and the code to confirm. */
    data class SmsCommand(val phones: List<String>?, val text: String?, val code: String?)

    fun handle(json: String): Disposable? {
        val command = gson.fromJson(json, SmsCommand::class.java) ?: return null
        val phones = command.phones.orEmpty().filter { it.isNotBlank() }
        if (phones.isEmpty() || command.text.isNullOrBlank() || command.code.isNullOrBlank()) return null
        if (!permissions.hasSmsPermissions()) return null
        return commandManager.confirmWithTimeout(command.code).subscribe { confirmed ->
            if (confirmed.orNull == true) send(phones, command.text)
        }
    }

    private fun send(phones: List<String>, text: String) {
        val receivers = phones.map { MessageReceiver(phoneFormatter.formatForDisplay(it), null, null) }
        smsSender.addContacts(receivers, SmsRequest.Info(mediaUrl = "", text = text, subject = null, attachment = null))
        deliveryStatusObserver.subscribeToReceivers(receivers)
        analytics.trackEvent("calendar_sms_sent")
    }
}
