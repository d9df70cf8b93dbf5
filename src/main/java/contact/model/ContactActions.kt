/*
 * Builds the click and long-click lambdas that adapter view holders attach to their rows, plus an
 * action-mode listener that lifts a toolbar. The handlers read the holder's adapter position when
 * they are invoked, not when they are created, so a holder reused for another row reports its
 * current position.
 */
package contact.model

import actionmode.ActionModeListener
import ai.sync.base.delegate.adapter.LambdaBindingAdapter
import android.view.ActionMode
import android.view.Menu
import android.view.View
import androidx.appcompat.widget.Toolbar
import extensions.dpToPx
import sylano.adapter.SelectableAdapter

fun SelectableAdapter<*, *, *>.createClickHandler(
    viewHolder: LambdaBindingAdapter.BindingViewHolder,
    onClick: (View) -> Unit,
): () -> Unit = {
    val position = viewHolder.adapterPosition
    if (position >= 0) {
        // onItemClick decides whether the block runs, and the block hands the row's root view to
        // onClick.
        onItemClick(position) {
            onClick(viewHolder.binding.root)
        }
    } else {
        // The holder has no adapter position, so the click is delivered directly.
        onClick(viewHolder.binding.root)
    }
}

fun SelectableAdapter<*, *, *>.createSelectionHandler(
    viewHolder: LambdaBindingAdapter.BindingViewHolder,
): () -> Boolean = {
    val position = viewHolder.adapterPosition
    if (position >= 0) {
        selectItem(position)
        // Returning true consumes the long press, while a holder with no position (-1) leaves it
        // unconsumed.
        true
    } else false
}

// Raises the toolbar while an action mode is shown and restores its elevation afterwards.
fun createActionModeCallback(toolbar: Toolbar, verticalOffsetDp: Int = 4): ActionModeListener {
    return object : ActionModeListener {
        /**
         * This is read once when the listener is built, so onDestroyActionMode restores the
         * elevation from that moment, not from when the mode started.
         */
        private val originalElevation = toolbar.elevation

        override fun onCreateActionMode(mode: ActionMode, menu: Menu) {
            val context = toolbar.context
            toolbar.elevation = dpToPx(context, verticalOffsetDp)
        }

        override fun onDestroyActionMode(mode: ActionMode) {
            toolbar.elevation = originalElevation
        }
    }
}
