/*
 * Call lifecycle callbacks, each carrying the phone number the event concerns.
 */
package app.calls2

interface CallStateListener {
    fun onOutgoingCall(phoneNumber: String)
    fun onIncomingCall(phoneNumber: String)
    fun onCallAnswered(phoneNumber: String)
    fun onCallFinished(phoneNumber: String, isContactRegistered: Boolean)
}
