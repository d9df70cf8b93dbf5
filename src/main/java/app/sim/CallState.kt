/*
 * Immutable record of one call-state change: the TelephonyManager state code, the subscription id
 * and the number.
 */
package app.sim

data class CallState(val state: Int, val subscriptionId: Int, val phoneNumber: String?)
