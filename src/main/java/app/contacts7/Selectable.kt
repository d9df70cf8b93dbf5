/*
 * Marks list entries that carry a selected state.
 */
package app.contacts7

import sylano.adapter.ContactEntry

interface Selectable : ContactEntry {
    val isSelected: Boolean
}
