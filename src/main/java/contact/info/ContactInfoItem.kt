/*
 * Immutable snapshot of a caller's contact details, phone numbers, spam counts and leader flags;
 * both leader flags default to false when omitted.
 */
package contact.info

import app.link.Link

data class ContactInfoItem(
    val contactUuid: String,
    val workspaceId: String?,
    val callerIcon: Link,
    val name: String,
    val jobTitle: String,
    val formattedPhone: String,
    val normalizedPhone: String,
    val spamCount: Int,
    val isBigSppammer: Boolean,
    val company: String,
    val isContactFromServer: Boolean,
    val isFirstCall: Boolean,
    val isLeader: Boolean = false,
    val isLeaderMarkerEnabled: Boolean = false,
)
