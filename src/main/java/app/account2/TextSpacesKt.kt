package app.account2

/** This text with each run of whitespace replaced by [separator], and none at either end. */
fun String.normalizeSpaces(separator: String): String =
    trim().split(Regex("\\s+")).filter { it.isNotEmpty() }.joinToString(separator)
