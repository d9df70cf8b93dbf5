package contact

import du.AppComponent

/**
 * receivedAt is passed to DateFormatter.formatDate when the row binds.
 */
data class ContactMessage(
    val id: String,
    val message: String,
    val receivedAt: AppComponent
)
