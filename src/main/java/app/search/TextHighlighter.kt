package app.search

import android.content.Context
import app.account2.isDarkMode

object TextHighlighter {

    private val PHONE_CHARACTERS = setOf<Char>('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '0', '+', '*', '#')

    private fun getPickedColor(context: Context, markColor: String?): String? {
        // Dark mode ignores markColor.
        return if (context.isDarkMode()) "#7732a8" else markColor ?: "#000"
    }


    /**
     * Looks for position of substring in [text] with the same signs in the same order as in [query]
     *
     * characters that are not in allowedCharactersSet are skipped, but the match has to start
     * with an allowed character
     *
     * @param text a checked string
     * @param query a query for marking in [text]
     * @return Pair<Int, Int> position of match substring in [text]
     */
    internal fun findMatchRange(text: String, query: String, allowedCharactersSet: Set<Char>): Pair<Int, Int>? {

        // Query characters before the first allowed one are ignored. With none allowed, the empty
        // range 0 to 0 is returned, even for empty text.
        val firstValueIndex = query.indexOfFirst { it in allowedCharactersSet }
        if (firstValueIndex == -1) {
            return 0 to 0
        } else {
            if (text.isEmpty()) return null
            val firstAllowedCharacter = query[firstValueIndex]

            var isFirstSearchValue: Boolean
            var index: Int
            var searchValueIndex: Int
            var currentSearchValue: Char?
            for (startIndex in text.indices) {
                isFirstSearchValue = true
                searchValueIndex = firstValueIndex
                currentSearchValue = firstAllowedCharacter
                index = startIndex
                while (index <= text.length) {
                    while (!isFirstSearchValue && (query[searchValueIndex] !in allowedCharactersSet)) {
                        searchValueIndex++
                        if (searchValueIndex >= query.length)
                            // Only skipped query characters were left, so the exclusive end sits
                            // just after the last matched text character.
                            return startIndex to index
                        currentSearchValue = query[searchValueIndex]
                    }

                    // skipping is not allowed before the first matched character
                    while (!isFirstSearchValue && index < text.length && text[index] !in allowedCharactersSet) {
                        index++
                    }
                    // Running off the text yields null, which never equals the wanted character,
                    // so this start fails.
                    val currentValue = if (index < text.length) text[index] else null

                    if (currentValue != currentSearchValue) {
                        break
                    } else {
                        isFirstSearchValue = false
                        searchValueIndex++
                        if (searchValueIndex >= query.length) {
                            return startIndex to index + 1
                        }
                        currentSearchValue = query[searchValueIndex]
                        index++
                    }
                }
            }
            return null
        }
    }

    /**
     * wraps case-insensitive occurrences of [query] in [content] into a bold colored font tag
     */
    fun highlightContent(context: Context, content: String, query: String, markColor: String?): String {
        if (content.isBlank() || query.isBlank()) return content
        // The query is escaped so its symbols match literally. $1 keeps the content's original
        // casing.
        return Regex("(?i)(${Regex.escape(query)})").replace(content, "<font color='${getPickedColor(context, markColor)}'><b>$1</b></font>")
    }

    /**
    highlights overlapped part of [phone] and [query]
     **/
    fun highlightPhone(context: Context, phone: String?, query: String, markColor: String?): String? {
        return when {
            (phone == null) -> null
            else -> {
                val phoneSubstringRange = findMatchRange(phone, query, PHONE_CHARACTERS)
                when {
                    (phoneSubstringRange == null) -> phone
                    (phone.substring(phoneSubstringRange.first, phoneSubstringRange.second).isBlank()) -> phone
                    else -> {
                        // replace with ignoreCase marks every occurrence of the matched text, not
                        // only the found range.
                        phone.replace(
                                phone.substring(phoneSubstringRange.first, phoneSubstringRange.second),
                                "<font color='${getPickedColor(context, markColor)}'><b>${phone.substring(phoneSubstringRange.first, phoneSubstringRange.second)}</b></font>",
                                true)
                    }
                }
            }
        }
    }
}
