/*
 * Immutable snapshot of all listed contacts plus the leader contacts.
 */
package app.contacts.ui

import contact.model.ListItem

data class ContactsState(
        val allContacts: List<ListItem>,
        val leaderContacts: List<ListItem>
)
