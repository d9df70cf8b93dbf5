/*
 * Names a call's direction: incoming, outgoing or UNKNOWN.
 */
package app.sim

enum class CallDirection {
    INCOMING,
    OUTGOING,
    UNKNOWN
}
