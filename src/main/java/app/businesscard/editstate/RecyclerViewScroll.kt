package app.businesscard.editstate

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Scrolls the editor's list so that the row at position is shown at the top. */
fun RecyclerView.scrollToItem(position: Int) = scrollToItemWithOffset(position, 0)

/** Scrolls the editor's list so that the row at position is shown offset pixels below the top. */
fun RecyclerView.scrollToItemWithOffset(position: Int, offset: Int) {
    (layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(position, offset) ?: scrollToPosition(position)
}
