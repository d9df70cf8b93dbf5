/*
 * Declares a contract for adding contacts from a request's message receivers and removing contacts
 * for given messages.
 */
package app.contacts.lookup

import app.rendatec.MessageReceiver
import app.rendatec.SmsMessage
import app.rendatec.SmsRequest

interface ContactStore {
    fun removeContacts(messages: List<SmsMessage>)
    fun addContacts(receiversByStringUri: List<MessageReceiver>, message: SmsRequest)
}
