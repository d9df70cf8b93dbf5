/*
 * Maps sticky words to text layouts keyed by integer.
 */
package app.di.modules

import android.text.StaticLayout

interface WordLayoutMapper {
    fun layoutWords(words: List<String>): Map<Int, StaticLayout>
}
