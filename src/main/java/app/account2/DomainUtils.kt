/*
 * Reduces a user query such as a URL or domain to its host minus the public suffix, and offers
 * small string helpers. A public suffix list is built lazily. Errors from building or querying it
 * are logged and treated as no suffix or not registrable.
 */
package app.account2

import android.net.Uri
import android.webkit.URLUtil
import app.di4.DebugLogger
import de.malkusch.whoisServerList.publicSuffixList.PublicSuffixList
import de.malkusch.whoisServerList.publicSuffixList.PublicSuffixListFactory

object DomainUtils {
    /**
     * Built once on first access. If building threw, it stays null, so lookups yield no suffix and
     * nothing counts as registrable.
     */
    private val suffixList: PublicSuffixList? by lazy { buildSuffixList() }

    private fun findPublicSuffix(host: String): String? {
        return try {
            suffixList?.getPublicSuffix(host)
        } catch (exception: Exception) {
            DebugLogger.Default
                .logWarning("URL", "Error", exception)
            null
        }
    }

    private fun buildSuffixList(): PublicSuffixList? {
        return try {
            PublicSuffixListFactory().build()
        } catch (exception: Exception) {
            logException(exception)
            null
        }
    }

    private fun isRegistrable(str: String): Boolean {
        return try {
            suffixList?.isRegistrable(str) ?: false
        } catch (exception: Exception) {
            DebugLogger.Default
                .logWarning("URL", "Error", exception)
            false
        }
    }

    private fun isUrlLike(str: String): Boolean {
        return URLUtil.isValidUrl(str) || URLUtil.isValidUrl(ensureHttp(str))
    }

    /**
     * Checks only the first character against U+0590..U+06FF, the Hebrew and Arabic Unicode
     * blocks.
     */
    fun String.startsWithRtlChar(): Boolean {
        if (isEmpty()) {
            return false
        }
        val firstChar = this[0]
        return firstChar in '\u0590'..'\u06FF'
    }

    fun extractHost(query: String): String {
        var current = query
        // removeSuffix drops a single trailing slash only.
        if (current.contains("/")) {
            current = current.removeSuffix("/")
        }
        val cleared = if (isUrlLike(current) || isRegistrable(current)) {
            val uri = Uri.parse(current)
            val host = uri.host ?: return current
            val publicSuffix = findPublicSuffix(host)
            publicSuffix?.let { host.removeSuffix(".$it") } ?: host
        } else {
            current
        }
        DebugLogger.Default
            .logDebug("URL", "CLEARED : $current -> $cleared")
        return cleared
    }

    /**
     * An empty query gives a one-element list holding an empty string.
     */
    fun getHostParts(query: String): List<String> {
        return extractHost(query)
            .split('.')
    }

    fun digitsOnly(str: String): String {
        return Regex("[^0-9]").replace(str, "")
    }

    /** True when the address already starts with "http://" or "https://". */
    fun hasHttpScheme(str: String): Boolean =
        str.startsWith("http://", ignoreCase = true) || str.startsWith("https://", ignoreCase = true)

    fun ensureHttp(str: String): String {
        // An address that already has its scheme is left as is.
        return if (hasHttpScheme(str)) str else "http://$str"
    }

    /**
     * Keeps only the text before the first '@': "name@host" gives "name".
     */
    fun stripUserInfo(str: String): String {
        return if (str.contains('@')) {
            str.substring(0, str.indexOf('@'))
        } else {
            str
        }
    }
}
