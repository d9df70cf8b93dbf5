package contacts.tags

interface TagContacts : Tag {

    /**
     * Returns a TagContacts rather than Unit, so callers must use the result.
     */
    fun withContacts(contacts: List<Contact>): TagContacts

    val contacts: List<Contact>

}
