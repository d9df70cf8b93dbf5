/*
 * Callbacks receiving the task list's scroll-state changes (onItemSwiped) and scroll deltas
 * (onItemMoved).
 */
package app.task.list

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

interface TaskScrollCallback {

    fun onItemSwiped(fragment: Fragment, recyclerView: RecyclerView, newState: Int)

    fun onItemMoved(fragment: Fragment, recyclerView: RecyclerView, dx: Int, dy: Int)
}
