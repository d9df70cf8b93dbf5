/*
 * Read-only pair of a number and its floating view state.
 */
package app.calls2

data class FloatingViewStateWithNumber(val phoneNumber: String, val state: FloatingViewState)
