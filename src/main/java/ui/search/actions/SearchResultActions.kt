/*
 * Actions a search result screen triggers: open a contact, call, or handle a click.
 */
package ui.search.actions

import app.search.SearchResultItem

interface SearchResultActions {
    fun openContact(contactUuid: String, phone: String?)
    fun callPhone(contactUuid: String, phone: String)
    fun handleItemClick(item: SearchResultItem)
}
