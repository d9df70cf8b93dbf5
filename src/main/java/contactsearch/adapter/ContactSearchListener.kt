/*
 * Callback through which a search row reports the tapped contact together with its phone.
 */
package contactsearch.adapter

import app.businesscard.search.SearchListItem.Contact

interface ContactSearchListener {

    fun onPhoneSelected(contact: Contact, phone: String)
}
