/*
 * Immutable contact message: its identifier, text and the instant it was received.
 */
package contact

import org.threeten.bp.Instant

data class ContactMessage(
    val id: String,
    val message: String,
    val receivedAt: Instant
)
