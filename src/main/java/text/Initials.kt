package text

/**
 * The first letters, upper-cased, of the first two words split by [separator]: "John Smith" gives
 * "JS", "+1 555" gives "+5"; a blank text gives "".
 */
fun String.toInitials(separator: String): String =
    split(separator).filter { it.isNotBlank() }.take(2).joinToString("") { it.trim().first().uppercase() }
