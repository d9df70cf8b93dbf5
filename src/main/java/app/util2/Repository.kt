/*
 * Memoizes computed values per key in an unbounded, unsynchronized map.
 */
package app.util2

class Repository< T, R> {

    private val entries: MutableMap<T, R> = mutableMapOf() // not thread safe
    fun getOrCompute(key: T, f: (T) -> R): R = entries.getOrPut(key) { f(key) }

}
