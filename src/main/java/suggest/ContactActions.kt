/*
 * Callbacks for call and SMS taps on a suggested contact's number.
 */
package suggest

interface ContactActions {
    fun onCallClick(contactUuid: String, phoneNumber: String)
    fun onSmsClick(contactUuid: String, phoneNumber: String)
}
