/*
 * Callbacks for sending a message to, or calling, a contact by UUID.
 */
package app.search

interface ContactActionListener {
    fun onSendMessage(contactUuid: String, phone: String?)

    fun onCall(contactUuid: String, phone: String?)
}
