/*
 * Pairs the number of the current call with its latest phase.
 */
package app.calls2

data class ActiveCall(val phoneNumber: String, val state: CallPhase)
