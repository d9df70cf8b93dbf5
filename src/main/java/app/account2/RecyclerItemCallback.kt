/*
 * Declares handlers for a swiped item and for an item moved between two positions in a fragment's
 * RecyclerView.
 */
package app.account2

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

interface RecyclerItemCallback {
    fun onItemSwiped(fragment: Fragment, recyclerView: RecyclerView, position: Int)
    fun onItemMoved(fragment: Fragment, recyclerView: RecyclerView, fromPosition: Int, toPosition: Int)
}
