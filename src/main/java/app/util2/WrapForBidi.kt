package app.util2

/** The text wrapped for display in right-to-left layouts; null gives an empty string. */
fun wrapForBidi(text: String?): String = text.orEmpty().unicodeFormatted()

@JvmName("wrapReceiverForBidi")
fun String.wrapForBidi(): String = unicodeFormatted()
