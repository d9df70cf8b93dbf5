/*
 * Bundles an assigned contact with its collab tags and tag links.
 */
package contact2

import collab.CollabTag

data class ContactAssignedWithCollabTags(
    val contact: ContactAssigned,
    val tags: List<CollabTag>,
    val tagLinks: List<CollabTagLink>
) {
    /**
     * Returns the first link whose tag uuid and contact uuid both match, or null if there is none.
     */
    fun findLinkForTag(tag: CollabTag): CollabTagLink? {
        return tagLinks.firstOrNull { tagLink -> tagLink.tagUuid == tag.uuid && tagLink.contactUuid == contact.contact.uuid }
    }

}
