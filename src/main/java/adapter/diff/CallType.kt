package adapter.diff

import androidx.recyclerview.widget.DiffUtil

/**
 * Compares the rows a list adapter shows ([oldItems]) with the rows it will show ([newItems]):
 * rows of one class and id (or equal rows, without an id) are the same row, and equal rows
 * need no rebind.
 */
class CallType(
    private val newItems: List<Any?>,
    private val oldItems: List<Any?>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldItems.size

    override fun getNewListSize(): Int = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]
        if (oldItem == null || newItem == null) return oldItem == newItem
        return oldItem.javaClass == newItem.javaClass && if (oldItem is Identifiable && newItem is Identifiable) {
            oldItem.id == newItem.id
        } else {
            oldItem == newItem
        }
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldItems[oldItemPosition] == newItems[newItemPosition]
}
