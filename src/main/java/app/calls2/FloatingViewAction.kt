/*
 * Callback for a number, with its show type and a predicate over view state and current call.
 */
package app.calls2

data class FloatingViewAction(
        val phoneNumber: String,
        val action: () -> Unit,
        val actionType: ShowCondition,
        val condition: (state: FloatingViewState, currentCall: ActiveCall?) -> Boolean
)
