/*
 * Receives row removals and moves by position, which DiffListAdapter applies to its rows.
 */
package adapter.diff

interface ListChangeListener {

    fun onItemRemoved(position: Int)

    fun onItemMoved(fromPosition: Int, toPosition: Int)
}
