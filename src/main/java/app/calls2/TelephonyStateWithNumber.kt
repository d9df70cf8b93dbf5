/*
 * Telephony call state with an optional number; the defaults describe idle with no number.
 */
package app.calls2

data class TelephonyStateWithNumber(
        val state: CallState = CallState.IDLE,
        val phoneNumber: String? = null
)
