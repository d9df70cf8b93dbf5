/*
 * Adapts SmsScheduler to the ContactStore interface, so both store calls schedule SMS work on the
 * scheduler rather than editing contacts.
 */
package contacts3

import app.contacts.lookup.ContactStore
import app.injection.receiver.SmsScheduler
import app.rendatec.MessageReceiver
import app.rendatec.SmsMessage
import app.rendatec.SmsRequest

class SmsAssistantReceiver(
    private val smsAssistantManager: SmsScheduler
) : ContactStore {
    /**
     * Hands the messages unchanged to scheduleMessages; nothing is removed here.
     */
    override fun removeContacts(smsMessages: List<SmsMessage>) {
        smsAssistantManager.scheduleMessages(smsMessages)
    }

    /**
     * Forwards the receivers together with just message.content to scheduleBroadcastSms.
     */
    override fun addContacts(receivers: List<MessageReceiver>, message: SmsRequest) {
        smsAssistantManager.scheduleBroadcastSms(receivers, message.content)
    }
}
