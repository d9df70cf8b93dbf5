/*
 * Single-method sink that receives a call-state code tagged with its subscription id.
 */
package app.sim

interface CallStateCallback {

    fun onCallStateChanged2(state: Int, subscriptionId: Int, phoneNumber: String?)

}
