/*
 * Callbacks that report one contact or a list of contacts as shared.
 */
package share

interface ShareContactListener {
    fun onContactShared(contact: ShareContact)
    fun onContactsShared(contacts: List<ShareContact>)
}
