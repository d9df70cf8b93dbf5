/*
 * Holds the contact rows together with prebuilt sticky-letter layouts keyed by integer.
 */
package app.contacts6

import android.text.StaticLayout

data class ListState(
    val contacts: List<CheckedContact>,
    val stickyLettersMap: Map<Int, StaticLayout>,
)
