package text

object TextUtils {

    /** The first text that is not blank, else an empty string. */
    fun pickText(first: String?, second: String?): String =
        first?.takeIf { it.isNotBlank() } ?: second.orEmpty()
}
