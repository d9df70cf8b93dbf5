/*
 * Turns incoming SMS into stored business-card messages. onReceive joins the parts of each
 * sender's text and hands the body to saveCardMessage. That method asks SmsBusinessCardParser for
 * a card link and looks the normalized number up among the contacts. When both are found, it adds
 * a BusinessCardMessage through AddMessageUseCase. Every step that finds nothing returns a
 * completed Completable, so an SMS without a link, or from an unknown number, is dropped without
 * an error.
 */
package ai.sync.calls.assistant

import ai.sync.calls.task.ui.reminder.ReminderManager
import analytics.EventSink
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.provider.Telephony
import app.account2.randomUuid
import app.businesscard2.BusinessCardMessage
import app.callerid.CallBackTaskUseCase
import app.injection.receiver.SmsBusinessCardParser
import app.messages.usecase.AddMessageUseCase
import app.missedcall.data.MissedCallDao
import app.util2.PhoneFormatter
import app.util2.subscribeCompletableLogged
import app.workspace2.WorkspacePreferences
import contact2.ContactRepository
import contact2.ContactRepositoryImpl
import dagger.android.AndroidInjection
import io.reactivex.Completable

/**
 * Reads each incoming SMS: one that carries a business-card link (SmsBusinessCardParser) from a
 * stored contact is kept as that contact's card message (the text around the link), in the
 * contact's workspace or else the current one.
 */
class IncomingSmsBroadcastReceiver : BroadcastReceiver() {

    lateinit var eventSink: EventSink
    lateinit var callBackTaskUseCase: CallBackTaskUseCase
    lateinit var contactRepository: ContactRepository
    lateinit var contactRepositoryImpl: ContactRepositoryImpl
    lateinit var missedCallDao: MissedCallDao
    lateinit var phoneFormatter: PhoneFormatter
    lateinit var reminderManager: ReminderManager
    lateinit var addMessageUseCase: AddMessageUseCase
    lateinit var smsBusinessCardParser: SmsBusinessCardParser
    lateinit var workspacePreferences: WorkspacePreferences

    override fun onReceive(context: Context, intent: Intent) {
        // Checked before injection, so other broadcasts return without touching the injected
        // fields.
        if (intent.action != Telephony.Sms.Intents.SMS_RECEIVED_ACTION) return
        AndroidInjection.inject(this, context)
        // A long SMS arrives in parts, all from the same sender.
        Telephony.Sms.Intents.getMessagesFromIntent(intent).orEmpty()
            .groupBy { it.originatingAddress.orEmpty() }
            .forEach { (phone, parts) ->
                val body = parts.joinToString("") { it.messageBody.orEmpty() }
                // One timestamp serves as the parse time and as the message's created and updated
                // times.
                saveCardMessage(phone, body, System.currentTimeMillis()).subscribeCompletableLogged()
            }
    }

    private fun saveCardMessage(phone: String, body: String, now: Long): Completable {
        // A null from parse ends the chain before any contact lookup.
        val info = smsBusinessCardParser.parse(body, now) ?: return Completable.complete()
        // The same normalized number is used for the lookup and is stored on the message.
        val normalizedPhone = phoneFormatter.normalizeNumber(phone)
        return contactRepositoryImpl.findContactByPhone(normalizedPhone).flatMapCompletable { found ->
            val contact = found.toNullable() ?: return@flatMapCompletable Completable.complete()
            workspacePreferences.observeCurrentWorkspaceId().flatMapCompletable { workspaceId ->
                addMessageUseCase.addMessage(BusinessCardMessage(randomUuid(), null, contact.workspaceId ?: workspaceId, info.msg,
                    normalizedPhone, contact.uuid, contact.workspaceId, info.receivedAt, false, false, now, now))
            }
        }
    }
}
