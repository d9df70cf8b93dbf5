package app.tags

import android.graphics.Color

/**
 * Any text Color.parseColor rejects yields Color.BLUE instead of throwing.
 */
fun parseColorOrDefault(colorText: String) =
    try {
        Color.parseColor(colorText)
    } catch (ex: Exception) {
        Color.BLUE
    }

/** The colour parsing of the tag views, under the name they call it by. */
object ColorParser {
    fun parseColorOrDefault(colorText: String) = app.tags.parseColorOrDefault(colorText)
}
