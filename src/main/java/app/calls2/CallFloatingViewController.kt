/*
 * Call listener contract extended with starting a call by id, showing actions, per-number hiding
 * and view states.
 */
package app.calls2

interface CallFloatingViewController : CallStateListener {

    fun startCallWithId(phoneNumber: String, callId: String)
    fun showAction(action: FloatingViewAction?)

    val actions: List<FloatingViewStateWithNumber>
    fun setHidden(phoneNumber: String, hidden: Boolean)
}
