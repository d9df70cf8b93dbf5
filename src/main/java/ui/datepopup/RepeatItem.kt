/*
 * Repeat choice shown in a list as its title text, carrying its Recurrence.
 */
package ui.datepopup

import app.account2.Recurrence

sealed class RepeatItem(open val title: String) : CharSequence by title {

    override fun toString(): String = title

    class RepeatOption(
        override val title: String,
        val repeat: Recurrence
    ) : RepeatItem(title)
}
