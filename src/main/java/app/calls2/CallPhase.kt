/*
 * Phases of a call as recorded by the floating view controller.
 */
package app.calls2

enum class CallPhase {
    INCOMING, ANSWERED, OUTGOING, FINISHED
}
