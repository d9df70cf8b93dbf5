package render

import kotlin.reflect.jvm.internal.impl.renderer.KeywordStringsGenerated

/**
 * The Kotlin keywords that a rendered name must quote.
 */
internal object Keywords {
    val reservedWords: Set<String> = KeywordStringsGenerated.KEYWORDS
}
