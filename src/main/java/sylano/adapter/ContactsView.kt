/*
 * Screen contract that receives the contact lists to show and, through ActionModeListener, changes
 * of selection mode.
 */
package sylano.adapter

interface ContactsView : ActionModeListener {

    fun showContacts(contacts: List<ContactEntry>)

    fun showInvites(contacts: List<ContactEntry>)

    fun showSuggestions(contacts: List<ContactEntry>)

    fun showSearchResults(contacts: List<ContactEntry>)
}
