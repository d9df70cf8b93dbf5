/*
 * Receives SelectionEvent values through a single dispatch method that implementers handle.
 */
package app.calls.duedate

interface ActionListener {
    fun dispatch(action: SelectionEvent)
}
