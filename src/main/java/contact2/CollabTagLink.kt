/*
 * Links one contact uuid to one tag uuid, with a creation time and an optional next uuid.
 */
package contact2

import model.Identifiable

data class CollabTagLink(
        override val uuid: String,
        val createdAt: Long,
        override val nextUuid: String?,
        override val contactUuid: String,
        val tagUuid: String
) : Identifiable
