/*
 * A tag that also carries the list of its contacts.
 */
package contacts.tags

interface TagContacts : Tag {

    val contacts: List<Contact>

}
