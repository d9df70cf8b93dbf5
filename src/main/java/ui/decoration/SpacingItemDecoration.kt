/*
 * Adds margins around RecyclerView items. Every item gets the horizontal margin on both sides and
 * a bottom margin, and only the first item also gets a top margin, so neighbouring items are
 * separated by one verticalMargin.
 */
package ui.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration
constructor(
    private val verticalMargin: Int,
    private val horizontalMargin: Int = verticalMargin,
    private val footerMargin: Int = 0
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // A nonzero footerMargin replaces the bottom margin of the last adapter item only.
        if (footerMargin != 0 && state.itemCount > 0 && parent.getChildAdapterPosition(view) == state.itemCount - 1) {
            outRect.bottom = footerMargin
        } else {
            outRect.bottom = verticalMargin
        }
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = verticalMargin
        }
        outRect.right = horizontalMargin
        outRect.left = horizontalMargin
    }
}
