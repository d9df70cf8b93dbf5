/*
 * The call phase in which a pending floating view action may run.
 */
package app.calls2

enum class ShowCondition {
    SHOW_INCOMING_CALL,
    SHOW_DURING_CALL,
    SHOW_AFTER_CALL
}
