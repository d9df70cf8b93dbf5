/*
 * Maps integer call-state codes to an enum: 0, 1 and 2 give IDLE, RINGING and OFFHOOK, and any
 * other code gives UNKNOWN.
 */
package app.calls2

enum class CallState {
    UNKNOWN,
    IDLE,
    RINGING,
    OFFHOOK;

    companion object {
        fun fromState(state: Int): CallState {
            return when (state) {
                0 -> IDLE
                1 -> RINGING
                2 -> OFFHOOK
                else -> UNKNOWN
            }
        }
    }

}
