package ai.sync.base.delegate.adapter

/**
 * Receives the item of a list row that was clicked.
 */
interface ItemClickListener<T> {
    fun onItemClicked(item: T)
}
