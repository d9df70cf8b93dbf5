/*
 * Pulls a business-card link out of an SMS body. It returns the link, the remaining text and the
 * receive time in seconds, or null when no link matches or parsing throws.
 */
package app.injection.receiver

import app.di.purchases.DebugPurchasesSettings
import app.util2.millisToSeconds
import java.util.regex.Pattern

class SmsBusinessCardParser(private val debugSettings: DebugPurchasesSettings) {

    data class SmsBusinessCardInfo(
        val msg: String,
        val link: String,
        val receivedAt: Long
    )

    private val linkPrefix: String get() = "https://cards.example/bc/"

    private fun findMatch(msg: String, regEx: String): String? {
        val matcher = Pattern.compile(regEx, Pattern.CASE_INSENSITIVE).matcher(msg)
        return if (matcher.find()) {
            matcher.group(0)
        } else null
    }

    private fun toReceivedAt(now: Long): Long = now.millisToSeconds().toLong()

    fun parse(msg: String, now: Long): SmsBusinessCardInfo? {
        return try {
            val link = findMatch(msg, linkPrefix + "[-_A-Za-z0-9]{2,20}") ?: return null
            val charMessage = msg.replace(link, "").trim()
            SmsBusinessCardInfo(charMessage, link, toReceivedAt(now))
        } catch (e: Exception) {
            return null
        }
    }
}
