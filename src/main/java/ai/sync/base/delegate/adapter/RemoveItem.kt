/*
 * Wraps one item; as a data class, its equality follows the item.
 */
package ai.sync.base.delegate.adapter

data class RemoveItem<T>(val item: T)
