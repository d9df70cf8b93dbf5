/*
 * Returns SpannableStringBuilder copies of a text with bold StyleSpans over the parts that match a
 * query. boldTrailingMatch cuts the text down around a case-sensitive match and passes it to
 * boldMatchingWords. boldMatchingWords bolds the matching prefix of each space-separated word, or
 * sends a query that contains a space to boldFirstMatch for one case-insensitive span.
 */
package app.util2

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import java.util.Locale

fun boldFirstMatch(text: String, textToBold: String): SpannableStringBuilder {
    val ssb = SpannableStringBuilder()
    // A blank query, empty or made only of characters up to a space, gives the text back with no
    // span.
    if (!textToBold.isEmpty() && !textToBold.trim { it <= ' ' }.isEmpty()) {

        val normalizedText = text.lowercase(Locale.US)
        val normalizedCriteria = textToBold.lowercase(Locale.US)

        // Both strings are lowercased with Locale.US, so the span covers the first
        // case-insensitive match; for example, "Hello" in "say hello" spans 4 to 9.
        val index = normalizedText.indexOf(normalizedCriteria)
        val normalizedIndexEnd = index + normalizedCriteria.length
        if (index >= 0 && normalizedIndexEnd >= 0) {
            if (index >= 0 && normalizedIndexEnd >= 0) {
                ssb.append(text)
                val bss = StyleSpan(Typeface.BOLD)
                ssb.setSpan(bss, index, normalizedIndexEnd, 0)
            }
        } else {
            ssb.append(text)
        }

    } else {
        ssb.append(text)
    }

    return ssb
}

fun boldMatchingWords(text: String, textToBold: String): SpannableStringBuilder {
    if (textToBold.contains(" "))
        return boldFirstMatch(text, textToBold)

    val ssb = SpannableStringBuilder()
    if (!textToBold.isEmpty() && !textToBold.trim { it <= ' ' }.isEmpty()) {
        // Splitting on single spaces and rejoining with one space keeps the text unchanged; for
        // example, query "an" on "Anna and Andy" bolds "An", "an" and "An".
        val tokenized = text.split(" ")
        for ((position, i) in tokenized.withIndex()) {
            if (i.startsWith(textToBold, ignoreCase = true)) {
                val index = i.indexOf(textToBold, startIndex = 0, ignoreCase = true)
                val length = textToBold.length

                val bss = StyleSpan(Typeface.BOLD)

                val ssbLength = ssb.length
                val match = i.substring(index, length)
                ssb.append(match)
                ssb.setSpan(bss, ssbLength, ssb.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

                val rest = i.substring(index + length)
                ssb.append(rest)
            } else {
                ssb.append(i)
            }

            // Separate words again, except after the last one
            if (position != tokenized.lastIndex) {
                ssb.append(" ")
            }
        }
    } else
        ssb.append(text)
    return ssb
}

fun boldTrailingMatch(text: String, textToBold: String, charsToTakeIfLastWord: Int): SpannableStringBuilder {
    val index = text.indexOf(textToBold)

    if (index == -1) {
        return boldMatchingWords(text, textToBold)
    } else if (index + textToBold.length == text.length) {
        // When the match ends the text, only the last charsToTakeIfLastWord characters are kept;
        // for example, "hello world" with "world" and 8 gives "lo world".
        val to = Math.max(text.length - charsToTakeIfLastWord, 0)
        val st = text.substring(to, index + textToBold.length)
        return boldMatchingWords(st, textToBold)
    }

    val st = text.substring(index, text.length)
    return boldMatchingWords(st, textToBold)
}
