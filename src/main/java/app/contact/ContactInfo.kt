/*
 * Carries one contact's caller details: identifiers, display fields, raw and normalized phone,
 * spam count, and whether it came from the server.
 */
package app.contact

import app.link.Link

class ContactInfo(
    val contactUuid: String,
    val workspaceId: String?,
    val callerIcon: Link,
    val name: String,
    val position: String,
    val phone: String,
    val normalizedPhone: String,
    val spamCount: Int,
    val isBigSppammer: Boolean,
    val company: String,
    val isContactFromServer: Boolean,
    private val addressBookContactLookupKey: String?
)
