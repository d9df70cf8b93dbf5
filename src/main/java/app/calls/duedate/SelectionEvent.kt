/*
 * Models events that share a text; Selected and NotSelected also hold a time and convert into each
 * other, keeping both values.
 */
package app.calls.duedate

sealed class SelectionEvent(open val text: String) {

    data class Selected(override val text: String, val time: Long) : SelectionEvent(text) {
        fun toNotSelected() = NotSelected(text, time)
    }

    data class NotSelected(override val text: String, val time: Long) : SelectionEvent(text) {
        fun toSelected() = Selected(text, time)
    }

    data class Action(override val text: String) : SelectionEvent(text)
}
