/*
 * Sorts strings that start with a letter before all others, e.g. "b" before "1". Within each group
 * it compares ignoring case.
 */
package app.di3

class LetterFirstComparator : Comparator<String> {
    override fun compare(o1: String, o2: String): Int {
        val o1Letter = o1.length > 0 && o1.first().isLetter()
        val o2Letter = o2.length > 0 && o2.first().isLetter()
        return when {
            o1Letter == o2Letter -> return o1.compareTo(o2, true)
            o1Letter && !o2Letter -> -1
            !o1Letter && o2Letter -> 1
            else -> 0
        }
    }
}
