/*
 * Receives its own broadcasts, both for sending assistant SMS and for the results that SmsManager
 * reports back. ACTION_SEND and ACTION_BROADCAST carry text, and each number goes through send,
 * which hands it to SendSmsConsumer with a SIM and normalized digits. sendSms marks the number
 * SENDING, passes the text to SmsManager and stores the send time. ACTION_MESSAGES only marks
 * numbers CANCELED. ACTION_SENT and ACTION_DELIVERED come from the PendingIntents that sendSms
 * registers, and they move the status on to SENT, DELIVERED or ERROR. The action and extra names
 * are private, and the companion builds every intent that uses them.
 */
package ai.sync.calls.assistant

import analytics.EventSink
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.telephony.SmsManager
import app.assistant.AssistantMessageManager
import app.di4.DebugLogger
import app.injection.receiver.PhoneStatusWriter
import app.injection.receiver.SendSmsConsumer
import app.injection.receiver.SmsScheduler
import app.injection.receiver.SmsStatus
import app.injection.receiver.SmsStatusByUuidListener
import app.injection.receiver.toException
import app.messages.usecase.AddMessageUseCase
import app.rendatec.MessageReceiver
import app.rendatec.SmsMessage
import app.sim.SimCardManager
import app.sms.data.SmsSendTimeRepository
import app.util2.PhoneFormatter
import app.util2.subscribeCompletableLogged
import dagger.android.AndroidInjection

/**
 * Sends the SMS that SmsSchedulerImpl schedules: an assistant message when its alarm goes off, or one
 * text to several receivers at once. Each number's status goes to the phone status writer (SENDING,
 * then SENT or ERROR when SmsManager reports back, DELIVERED or ERROR when the delivery report comes), and the time of each sent message is stored for
 * the scheduler's one-a-day rule.
 */
class AssistantSendSmsBroadcastReceiver : BroadcastReceiver() {

    /**
     * Filled by AndroidInjection at the start of every onReceive. sendSms also reads csvFieldValue
     * and smsSendTimeRepository from the receiver it is given, so that receiver must already be
     * injected.
     */
    lateinit var eventSink: EventSink
    lateinit var assistantMessageManager: AssistantMessageManager
    lateinit var phoneFormatter: PhoneFormatter
    lateinit var addMessageUseCase: AddMessageUseCase
    lateinit var simCardManager: SimCardManager
    lateinit var smsScheduler: SmsScheduler
    lateinit var smsStatusByUuidListener: SmsStatusByUuidListener
    lateinit var csvFieldValue: PhoneStatusWriter
    lateinit var smsSendTimeRepository: SmsSendTimeRepository

    override fun onReceive(context: Context, intent: Intent) {
        // Must run before any branch reads a lateinit field, or the read throws
        // UninitializedPropertyAccessException.
        AndroidInjection.inject(this, context)
        when (intent.action) {
            ACTION_SEND -> {
                val phoneNumber = intent.getStringExtra(EXTRA_PHONE) ?: return
                // -1 marks no SIM. createSendSmsIntent stores a null subscriptionId as -1, and
                // here it turns back into null, which lets send pick a SIM.
                val subscriptionId = intent.getIntExtra(EXTRA_SUBSCRIPTION_ID, NO_SUBSCRIPTION).takeIf { it != NO_SUBSCRIPTION }
                // The message type goes on as text. A type that was never given was stored as -1,
                // so it arrives here as "-1".
                send(context, phoneNumber, intent.getStringExtra(EXTRA_MESSAGE).orEmpty(),
                    intent.getIntExtra(EXTRA_MESSAGE_TYPE, NO_SUBSCRIPTION).toString(), subscriptionId)
            }
            ACTION_BROADCAST -> {
                val message = intent.getStringExtra(EXTRA_MESSAGE).orEmpty()
                // distinctBy keeps the first receiver for each number, so a number listed twice
                // gets one text, sent from that first entry's SIM.
                intent.getParcelableArrayListExtra<MessageReceiver>(EXTRA_RECEIVERS).orEmpty()
                    .distinctBy { it.phoneNumber }
                    .forEach { send(context, it.phoneNumber, message, null, it.simSubscriptionId) }
            }
            ACTION_MESSAGES -> {
                // An SmsMessage names its receiver and uuid but carries no text: there is nothing to send.
                intent.getParcelableArrayListExtra<SmsMessage>(EXTRA_MESSAGES).orEmpty().forEach { message ->
                    message.receiver?.let { csvFieldValue.updatePhoneStatus(it.phoneNumber, SmsStatus.CANCELED) }
                    message.uuid?.let { smsStatusByUuidListener.onStatusChanged(it, SmsStatus.CANCELED) }
                }
            }
            ACTION_SENT -> {
                val phoneNumber = intent.getStringExtra(EXTRA_PHONE) ?: return
                // resultCode is the result that SmsManager set on this broadcast. A null from
                // toException is taken as success.
                val error = toException(resultCode)
                if (error == null) {
                    csvFieldValue.updatePhoneStatus(phoneNumber, SmsStatus.SENT)
                    // Only a successful send is tracked, under the message type that sendSms put
                    // in the sent intent.
                    eventSink.trackFullEvent("assistant_sms_sent", intent.getStringExtra(EXTRA_MESSAGE_TYPE), null)
                } else {
                    DebugLogger.logError(TAG, "sms to $phoneNumber", error)
                    csvFieldValue.updatePhoneStatus(phoneNumber, SmsStatus.ERROR)
                }
            }
            ACTION_DELIVERED -> {
                val phoneNumber = intent.getStringExtra(EXTRA_PHONE) ?: return
                // A failed delivery report can turn a number already marked SENT into ERROR.
                csvFieldValue.updatePhoneStatus(phoneNumber, if (toException(resultCode) == null) SmsStatus.DELIVERED else SmsStatus.ERROR)
            }
        }
    }

    /** Sends from the given SIM when it is there, else from the first active one, else the default. */
    private fun send(context: Context, phoneNumber: String, message: String, messageType: String?, subscriptionId: Int?) {
        // A missing message extra becomes blank text, so that number is marked CANCELED and
        // nothing is handed on.
        if (message.isBlank()) {
            csvFieldValue.updatePhoneStatus(phoneNumber, SmsStatus.CANCELED)
            return
        }
        // takeIf turns an id that hasSubscription rejects into null, so the elvis falls through to
        // the first active SIM.
        val subscription = subscriptionId?.takeIf { simCardManager.hasSubscription(it) } ?: simCardManager.getFirstActiveSubscriptionId()
        // The SIM id goes on widened to Long, and a null stays null.
        SendSmsConsumer(this, context, phoneNumber, message, phoneFormatter.normalizeDigits(phoneNumber), messageType)
            .accept(subscription?.toLong())
    }

    companion object {
        private const val TAG = "AssistantSendSms"
        private const val ACTION_SEND = "ai.sync.calls.assistant.SEND_SMS"
        private const val ACTION_BROADCAST = "ai.sync.calls.assistant.SEND_BROADCAST_SMS"
        private const val ACTION_MESSAGES = "ai.sync.calls.assistant.SEND_MESSAGES"
        private const val ACTION_SENT = "ai.sync.calls.assistant.SMS_SENT"
        private const val ACTION_DELIVERED = "ai.sync.calls.assistant.SMS_DELIVERED"
        private const val EXTRA_PHONE = "phone"
        private const val EXTRA_MESSAGE = "message"
        private const val EXTRA_MESSAGE_TYPE = "message_type"
        private const val EXTRA_SUBSCRIPTION_ID = "subscription_id"
        private const val EXTRA_REQUEST_CODE = "request_code"
        private const val EXTRA_RECEIVERS = "receivers"
        private const val EXTRA_MESSAGES = "messages"
        /**
         * Also the default for the message type extra, so -1 means "missing" for both.
         */
        private const val NO_SUBSCRIPTION = -1

        /** The intent that the scheduler's alarm broadcasts to send [message] to [phoneNumber]. */
        fun createSendSmsIntent(
            context: Context,
            phoneNumber: String,
            message: String,
            requestCode: Int,
            messageType: Int? = null,
            subscriptionId: Int? = null
        ): Intent = Intent(context, AssistantSendSmsBroadcastReceiver::class.java)
            .setAction(ACTION_SEND)
            .putExtra(EXTRA_PHONE, phoneNumber)
            .putExtra(EXTRA_MESSAGE, message)
            .putExtra(EXTRA_REQUEST_CODE, requestCode)
            .putExtra(EXTRA_MESSAGE_TYPE, messageType ?: NO_SUBSCRIPTION)
            .putExtra(EXTRA_SUBSCRIPTION_ID, subscriptionId ?: NO_SUBSCRIPTION)

        fun createBroadcastIntent(context: Context, receivers: List<MessageReceiver>, message: String): Intent =
            Intent(context, AssistantSendSmsBroadcastReceiver::class.java)
                .setAction(ACTION_BROADCAST)
                .putExtra(EXTRA_MESSAGE, message)
                .putParcelableArrayListExtra(EXTRA_RECEIVERS, ArrayList(receivers))

        fun createMessagesIntent(context: Context, messages: List<SmsMessage>): Intent =
            Intent(context, AssistantSendSmsBroadcastReceiver::class.java)
                .setAction(ACTION_MESSAGES)
                .putParcelableArrayListExtra(EXTRA_MESSAGES, ArrayList(messages))

        /**
         * Sends [message] to [address] from [subscriptionId]'s SIM (the default SIM when null) and
         * asks SmsManager to report the result and the delivery back here under [phoneNumber].
         */
        @JvmStatic
        fun sendSms(
            receiver: AssistantSendSmsBroadcastReceiver,
            context: Context,
            phoneNumber: String,
            message: String,
            address: String,
            extra: String?,
            subscriptionId: Long?
        ) {
            // The request code phoneNumber.hashCode() gives one PendingIntent per number.
            // FLAG_UPDATE_CURRENT replaces its extras, so the latest send to a number sets the
            // message type that its sent report carries.
            val sent = PendingIntent.getBroadcast(context, phoneNumber.hashCode(),
                Intent(context, AssistantSendSmsBroadcastReceiver::class.java)
                    .setAction(ACTION_SENT)
                    .putExtra(EXTRA_PHONE, phoneNumber)
                    .putExtra(EXTRA_MESSAGE_TYPE, extra),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            // Uses the same request code as the sent intent, but the different action keeps it a
            // separate PendingIntent.
            val delivered = PendingIntent.getBroadcast(context, phoneNumber.hashCode(),
                Intent(context, AssistantSendSmsBroadcastReceiver::class.java)
                    .setAction(ACTION_DELIVERED)
                    .putExtra(EXTRA_PHONE, phoneNumber),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            // SENDING is written before SmsManager is called. A throw below turns it into ERROR,
            // and a successful send is later moved on by the ACTION_SENT report.
            receiver.csvFieldValue.updatePhoneStatus(phoneNumber, SmsStatus.SENDING)
            try {
                @Suppress("DEPRECATION")
                val smsManager = subscriptionId?.let { SmsManager.getSmsManagerForSubscriptionId(it.toInt()) } ?: SmsManager.getDefault()
                // divideMessage splits text that is longer than one SMS. Every part gets the same
                // sent and delivered intents, so a three-part text reports back three times.
                val parts = smsManager.divideMessage(message)
                smsManager.sendMultipartTextMessage(address, null, parts, ArrayList(parts.map { sent }), ArrayList(parts.map { delivered }))
                // The time is stored under the normalized digits, not under the raw number that
                // the statuses use.
                receiver.smsSendTimeRepository.saveSendTime(address, System.currentTimeMillis()).subscribeCompletableLogged()
            } catch (e: Exception) {
                // A throw here means SmsManager never took the text, so no report broadcast
                // follows and the ERROR set here is final.
                DebugLogger.logError(TAG, "sms to $phoneNumber", e)
                receiver.csvFieldValue.updatePhoneStatus(phoneNumber, SmsStatus.ERROR)
            }
        }
    }
}
