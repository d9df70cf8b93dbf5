package app.util2

import androidx.core.text.BidiFormatter

/**
 * Wraps the string with the unicode characters needed to display it properly in RTL languages.
 */
fun String.unicodeFormatted(): String = BidiFormatter.getInstance().unicodeWrap(this)
