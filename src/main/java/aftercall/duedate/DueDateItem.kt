/*
 * Chips for a due-date list: a dated option that is either not selected or selected, or a
 * text-only action. Switching selection keeps both text and time.
 */
package aftercall.duedate

sealed class DueDateItem(open val text: String) {

    data class NotSelected(override val text: String, val time: Long) : DueDateItem(text) {

        fun toSelected() = Selected(text, time)

    }

    data class Selected(
        override val text: String,
        val time: Long
    ) : DueDateItem(text) {

        fun toNotSelected() = NotSelected(text, time)

    }

    data class Action(
        override val text: String
    ) : DueDateItem(text)
}
