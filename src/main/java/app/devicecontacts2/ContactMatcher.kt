/*
 * Checks whether a contact text loosely matches a typed query by Levenshtein edit distance.
 * matches compares the whole lowercased strings first, then slides the shorter string over the
 * longer one through containsApproxSubstring; matchesAny tries each source in turn and stops at
 * the first hit.
 */
package app.devicecontacts2

import app.di4.DebugLogger
import app.similarity.LevenshteinDistance

class ContactMatcher {

    private val distanceCalculator = LevenshteinDistance()

    /**
     * The distance must be strictly below this value, so a 5-letter query allows at most 1 edit
     * and an 11-letter query at most 3.
     */
    private fun distanceThreshold(length: Int): Int {
        return when {
            length > 10 -> 4
            length > 6 -> 3
            length > 4 -> 2
            else -> 1
        }
    }

    private fun containsApproxSubstring(clearedQuery: String, source: String): Boolean {
        // Equal lengths give no windows here, since matches has already compared the whole
        // strings; a 3-letter query in a 7-letter source checks the 5 windows starting at 0 to 4.
        if (clearedQuery.length < source.length) {
            val iterations = source.length - clearedQuery.length
            for (i in 0..iterations) {
                val subString = source.substring(i, i + clearedQuery.length)
                val dist = distanceCalculator.apply(subString, clearedQuery)
                if (dist < distanceThreshold(clearedQuery.length)) {
                    DebugLogger.logVerbose("DeviceContactSearch:: $dist - $subString :: $source :: $clearedQuery")
                    return true
                }
            }
        }
        return false
    }

    fun matches(source: String, query: String): Boolean {
        val sourceLower = source.lowercase()
        val clearedQuery = query.trim().lowercase()
        val dist = distanceCalculator.apply(sourceLower, clearedQuery)
        if (dist < distanceThreshold(clearedQuery.length)) return true
        // A source of three characters or fewer matches only as an exact substring of a query at
        // most one character longer, e.g. "ann" inside "anna".
        return if (sourceLower.length <= 3) {
            clearedQuery.length < sourceLower.length + 2 && clearedQuery.contains(sourceLower)
        } else if (clearedQuery.length >= 4) {
            if (clearedQuery.length <= sourceLower.length) {
                containsApproxSubstring(clearedQuery, sourceLower)
            } else {
                containsApproxSubstring(sourceLower, clearedQuery)
            }
        } else {
            false
        }
    }

    fun matchesAny(sources: List<String>, query: String): Boolean {
        for (source in sources) {
            if (matches(source, query)) return true
        }
        return false
    }
}
