/*
 * Pairs a phone number and floating view state with a FloatingView listener.
 */
package app.calls2

import floating.FloatingView

data class FloatingViewStateWithListener(
        val phoneNumber: String,
        val state: FloatingViewState,
        val listener: FloatingView.Listener
)
