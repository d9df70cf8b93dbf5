package app.storage.di

import java.net.URLDecoder

/**
 * Reads the file name out of a Content-Disposition header, e.g. `attachment; filename="contacts.csv"`.
 * The RFC 5987 form (`filename*=UTF-8''...`) wins over the plain one; null when neither is there.
 */
class CacheStore {

    fun parse(contentDisposition: String): String? {
        val extended = EXTENDED_NAME.find(contentDisposition)?.groupValues?.get(1)
        if (!extended.isNullOrBlank()) return URLDecoder.decode(extended, "UTF-8")
        return PLAIN_NAME.find(contentDisposition)?.groupValues?.get(1)?.takeIf { it.isNotBlank() }
    }

    private companion object {
        val EXTENDED_NAME = Regex("filename\\*\\s*=\\s*[^']*'[^']*'([^;\\s]+)", RegexOption.IGNORE_CASE)
        val PLAIN_NAME = Regex("filename\\s*=\\s*\"?([^\";]+)\"?", RegexOption.IGNORE_CASE)
    }
}
