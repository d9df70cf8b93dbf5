package adapter.diff

import androidx.recyclerview.widget.DiffUtil

/**
 * Diffs two item lists: rows are the same item when both are [Identifiable] with the same id, and
 * have the same contents when they are equal.
 */
open class ListDiffCallback(
    private val newItems: List<Any>,
    private val oldItems: List<Any>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldItems.size

    override fun getNewListSize(): Int = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]
        return oldItem is Identifiable && newItem is Identifiable && oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldItems[oldItemPosition] == newItems[newItemPosition]
}
