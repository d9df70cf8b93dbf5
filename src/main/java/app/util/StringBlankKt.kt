package app.util

/**
 * Null, empty and whitespace-only strings become null, and any other string passes through
 * unchanged.
 */
fun String?.nullIfBlank(): String? {
  return if (this == null || this.isBlank()) null else this
}

/** The call form of [nullIfBlank] that takes the string as its argument. */
@JvmName("nullIfBlankOf")
fun nullIfBlank(value: String?): String? = value.nullIfBlank()
