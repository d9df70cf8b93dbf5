/*
 * String helpers that treat null and empty alike: firstNonEmpty returns null when every argument
 * is null or empty, and trimLeading removes only leading whitespace.
 */
package app.util

import android.text.TextUtils

object StringUtils {
  @JvmStatic
  fun firstNonEmpty(vararg strings: String?): String? {
    for (str in strings) {
      if (!str.isNullOrEmpty()) {
        return str
      }
    }
    return null
  }

  @JvmStatic
  fun valueOrDefault(input: CharSequence?, nonEmptyAlternative: String): String {
    return if (TextUtils.isEmpty(input)) nonEmptyAlternative else input.toString()
  }

  @JvmStatic
  fun trimLeading(s: String): String {
    return s.replace("^\\s+".toRegex(), "")
  }
}
