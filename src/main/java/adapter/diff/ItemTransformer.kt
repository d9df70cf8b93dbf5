/*
 * Declares one conversion from an item of type T to any value, possibly null.
 */
package adapter.diff

interface ItemTransformer<T> {
    fun transform(newItem: T): Any?
}
