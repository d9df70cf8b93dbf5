/*
 * Records where a long-press drag starts and where it last moved, then hands both positions to the
 * drop callback once the touch returns to idle.
 */
package ui.reorder

import adapter.diff.ItemDragCallback as DragTouchCallback
import adapter.diff.ListChangeListener
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.log.DebugLog
import app.log.LogCategory

class ReorderTouchCallback(
    private val adapter: ListChangeListener,
    private val onItemDropped: (Int, Int) -> Unit = { _, _ -> }
) : DragTouchCallback(adapter) {

    private var dragState: Int = 0
    // Starts as -1, matching NO_POSITION, so the first move of a drag is treated as its start.
    private var dragFromPosition: Int = -1
    private var dragToPosition: Int = -1

    override fun isLongPressDragEnabled() = true

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // Only the first move of a drag sets the source. For a drag from 2 through 3 and 4 to 5,
        // the source stays 2 and the target ends at 5, giving (2, 5).
        if (dragState == ItemTouchHelper.ACTION_STATE_DRAG
            && dragFromPosition == RecyclerView.NO_POSITION
        ) {
            dragFromPosition = viewHolder.adapterPosition
        }
        dragToPosition = target.adapterPosition

        return super.onMove(recyclerView, viewHolder, target)
    }

    override fun onSelectedChanged(holder: RecyclerView.ViewHolder?, actionState: Int) {
        DebugLog.log(LogCategory.DEBUG, { "onSelectedChanged actionState $actionState" })
        // Idle follows the end of a drag. Resetting only the source lets the next drag record its
        // own start; with no move in between, the callback receives -1 as the source.
        if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
            onItemDropped.invoke(dragFromPosition, dragToPosition)
            dragFromPosition = RecyclerView.NO_POSITION
        }
        dragState = actionState
        super.onSelectedChanged(holder, actionState)
    }
}
