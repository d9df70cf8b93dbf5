/*
 * Builds the list of contacts tied to one contact uuid: getContacts loads the contact,
 * resolveContacts picks one of three lookups, and the result is one list. A local contact comes
 * first, followed by the contacts the repository returns after its own uuid. A contact with an
 * anchor yields the anchor, if it exists, then the contacts after the anchor. Any other contact
 * yields a list holding only itself.
 */
package app.contacts.copy

import app.contacts.dao.ContactRepository
import app.sync3.isLocal
import app.util2.unwrapValue
import contact2.Contact
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import com.gojuno.koptional.Optional

class ContactAggregator(
    private val repository: ContactRepository
) {

    /**
     * Concatenation keeps the first Single's items ahead of the second's, so in the anchor branch
     * the anchor comes before the later contacts.
     */
    class ContactListZipper : BiFunction<List<Contact>, List<Contact>, List<Contact>> {

        override fun apply(
            t: List<Contact>,
            u: List<Contact>
        ): List<Contact> = t + u

    }

    /**
     * An empty Optional becomes an empty list, so the zip still emits, with only the later
     * contacts.
     */
    private fun toContactList(wrapped: Optional<Contact>): List<Contact> =
        wrapped.unwrapValue()?.let { listOf(it) } ?: emptyList()

    private fun logContacts(
        s: String,
        list: List<Contact>
    ) {
    }

    private fun resolveContacts(contact: Contact): Single<List<Contact>> {
        return when {
            contact.isLocal() ->
                repository
                    .getContactsAfter(contact.uuid)
                    .map { prependContact(contact, it) }
            contact.anchorContactId != null -> {
                Single.zip(
                    repository.getContactIfExists(contact.anchorContactId!!).map(::toContactList),
                    repository.getContactsAfter(contact.anchorContactId!!),
                    ContactListZipper()
                )
            }
            else -> Single.just(listOf(contact))
        }
    }

    private fun prependContact(
        contact: Contact,
        contacts: List<Contact>
    ): List<Contact> =
        listOf(contact) + contacts

    fun getContacts(contactUuid: String): Single<List<Contact>> = repository
        .getContact(contactUuid)
        .flatMap(::resolveContacts)
        .doOnSuccess { logContacts(contactUuid, it) }
}
