/*
 * Lets users reorder tasks by long-press dragging. Each onMove step forwards the swapped positions
 * to the view model right away and tracks the first source and the latest target of the gesture.
 * When onSelectedChanged reports idle, moveTask receives those two positions once. onMove records
 * a start only after onSelectedChanged has stored the drag state.
 */
package app.tasks.list

import adapter.diff.ItemDragCallback
import adapter.diff.ListChangeListener
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.log.DebugLog
import app.log.LogCategory
import app.tasklist.TaskListView

// Drag-sorting support for the task list
class TaskDragCallback(
    adapter: ListChangeListener, private val viewModel: TaskListView
) : ItemDragCallback(adapter) {

    override fun isLongPressDragEnabled(): Boolean = true

    private var dragFromPosition = -1
    private var dragToPosition = -1
    private var actionState = ItemTouchHelper.ACTION_STATE_IDLE

    fun moveTask(fromPos: Int, toPos: Int) {
        viewModel.removeItemRange(fromPos, toPos)
    }

    override fun onMove(
        recyclerView: RecyclerView, viewHolder: ViewHolder, target: ViewHolder
    ): Boolean {
        viewModel.updateItemRange(
            viewHolder.adapterPosition, target.adapterPosition
        )
        // Only the first move of a drag sets the start. For example, dragging row 2 past rows 3
        // and 4 to row 5 gives moves (2,3), (3,4) and (4,5), so the start stays 2 and the target
        // ends at 5.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && dragFromPosition == -1) {
            dragFromPosition = viewHolder.adapterPosition
        }
        dragToPosition = target.adapterPosition

        return super.onMove(recyclerView, viewHolder, target)
    }

    override fun onSelectedChanged(holder: ViewHolder?, actionState: Int) {
        DebugLog.log(LogCategory.DEBUG) { "onSelectedChanged actionState $actionState" }
        // When a drag gesture ends, one move is committed from the first source to the last target,
        // and the positions are reset for the next drag.
        if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
            if (dragFromPosition != -1 && dragToPosition != -1) {
                moveTask(dragFromPosition, dragToPosition)
            }
            dragFromPosition = -1
            dragToPosition = -1
        }
        // This is stored after the idle check so that the next onMove sees the new state.
        this.actionState = actionState

        super.onSelectedChanged(holder, actionState)

    }
}
