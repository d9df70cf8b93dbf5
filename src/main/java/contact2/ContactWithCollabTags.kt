/*
 * Groups a Contact with its collab tags and the links that join them.
 */
package contact2

import collab.CollabTag

data class ContactWithCollabTags(val contact: Contact, val tags: List<CollabTag>, val tagLinks: List<CollabTagLink>) {

}
