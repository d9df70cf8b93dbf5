/*
 * Actions the dialpad asks its host to perform, keyed by phone number.
 */
package dialer.ui

interface DialpadNavigation {
    fun sendSecretCode(number: String)
    fun openCall(number: String)
    fun addToContact(contactId: String, number: String)
    fun openSms(number: String)
}
