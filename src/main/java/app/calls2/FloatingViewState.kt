/*
 * Stages a floating view passes through, from expanding and expanded to closed.
 */
package app.calls2

enum class FloatingViewState {
    EXPANDING,
    EXPANDED,
    COLLAPSING,
    COLLAPSED,
    CLOSING,
    CLOSED;
}
