/*
 * Contract for scheduling, broadcasting and cancelling outgoing SMS for phone numbers and for
 * handling a number's callback tasks. The delay is in milliseconds.
 */
package app.injection.receiver

import app.rendatec.MessageReceiver
import app.rendatec.SmsMessage

interface SmsScheduler {
    fun scheduleSmsSending(phoneNumber: String, subscriptionId: Int? = null, answered: Boolean, delay: Long = SmsSchedulerImpl.defaultDelayMillis)
    fun scheduleBroadcastSms(receivers: List<MessageReceiver>, msg: String)
    fun scheduleMessages(messages: List<SmsMessage>)
    fun cancelSms(phoneNumber: String)
    fun sendTaskMessages(phoneNumber: String)
}
