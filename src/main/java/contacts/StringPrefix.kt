package contacts

/**
 * Returns the first [maxLength] characters of this string, or the string itself when [maxLength] is negative or exceeds its length.
 */
internal fun String.take(maxLength: Int): String = if (maxLength >= 0 && maxLength <= length) substring(0, maxLength) else this
