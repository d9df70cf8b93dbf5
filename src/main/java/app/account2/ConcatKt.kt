package app.account2

/** The non-empty ones of first and second, joined by a space. */
fun concat(first: String?, second: String?): String =
    listOf(first, second).filterNot { it.isNullOrEmpty() }.joinToString(" ")
