/*
 * Renders a qualified name as its segments joined by dots, with each segment passed through
 * needsBackticks.
 */
package render

import kotlin.reflect.jvm.internal.impl.name.FqName as Path
import kotlin.reflect.jvm.internal.impl.name.Name as Segment

fun Path.toPathString(): String = this.pathSegments().joinSegments()

fun Segment.renderSegment(): String = asString().let { if (needsBackticks(it)) "`$it`" else it }

fun List<Segment>.joinSegments(): String = StringBuilder().also { sb ->
    forEach {
        // A dot goes only between segments, so an empty list yields an empty string.
        if (sb.isNotEmpty()) sb.append('.')
        sb.append(it.renderSegment())
    }
}.toString()

// Keywords and names with characters other than letters, digits or '_' must be quoted.
private fun needsBackticks(value: String): Boolean {
    if (value in Keywords.reservedWords) return true
    return value.any { !it.isLetterOrDigit() && it != '_' }
}
