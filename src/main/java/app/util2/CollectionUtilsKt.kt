/*
 * Helpers that drop entries with null values from a map and replace elements in a list.
 */
package app.util2

internal fun <K,V> Map<K, V?>.nonNullEntriesToMap(): Map<K,V> {
    return mapNotNull { entry -> entry.value?.let { entry.key to it } }.toMap()
}

internal fun <E> Iterable<E>.replaceElement(
    oldElement: E,
    newElement: E
): List<E> {
    // Every element equal to oldElement is replaced, not only the first one.
    return map { if (it == oldElement) newElement else it }
}
