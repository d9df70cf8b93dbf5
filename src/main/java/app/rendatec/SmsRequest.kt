package app.rendatec

import android.net.Uri

/**
 * The SMS that goes to a group of receivers (ContactStore.addContacts): [content] is the text that
 * is sent, with an optional attachment.
 */
sealed class SmsRequest {

    abstract val content: String

    abstract val attachment: Uri?

    /** A written message: the text as typed, and the text with the share link under it, which is sent. */
    data class Details(
        val message: String,
        val signatureText: String,
        override val attachment: Uri?,
    ) : SmsRequest() {
        override val content: String get() = signatureText
    }

    /** A shared business card: the card's message, the text built around it, which is sent, and a subject. */
    data class Info(
        val mediaUrl: String,
        val text: String,
        val subject: String?,
        override val attachment: Uri?,
    ) : SmsRequest() {
        override val content: String get() = text
    }
}
