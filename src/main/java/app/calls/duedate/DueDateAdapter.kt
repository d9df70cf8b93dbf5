/*
 * Renders each SelectionEvent as a due-date chip. The item's text goes into the label, a tap
 * forwards the item to the ActionListener, and the variant picks the text color and background.
 * The listener decides what a tap means, so the adapter holds no selection state and only mirrors
 * the list it is given.
 */
package app.calls.duedate

import ai.sync.base.ui.context
import ai.sync.call.R
import android.view.View
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import app.ui.binding.DueDateBinding
import adapter.BaseDelegateAdapter
import viewutil.setDebouncedClickListener

class DueDateAdapter(
    private val listener: ActionListener,
) : BaseDelegateAdapter<SelectionEvent>() {

    override val layoutId: Int = R.layout.list_item_due_date

    override val binder: (View) -> ViewBinding = DueDateBinding::bind

    /**
     * Accepts any SelectionEvent, so this delegate claims every variant in the list.
     */
    override fun isForViewType(items: List<*>, position: Int): Boolean =
        items[position] is SelectionEvent

    override fun bindItem(
        viewType: Int,
        item: SelectionEvent,
        viewHolder: BaseDelegateAdapter.ViewHolder,
    ) {
        viewHolder.layout<DueDateBinding> {
            dueDateText.text = item.text
            // The listener is set again on each bind, so a recycled row dispatches its current
            // item and not the one it showed before.
            dueDateContainer.setDebouncedClickListener {
                listener.dispatch(item)
            }
            when (item) {
                is SelectionEvent.NotSelected -> {
                    dueDateText.setTextColor(ContextCompat.getColor(context, R.color.gray_label))
                    dueDateContainer.setBackgroundResource(R.drawable.bg_item_not_selected)
                }
                is SelectionEvent.Selected -> {
                    dueDateText.setTextColor(ContextCompat.getColor(context, R.color.white))
                    dueDateContainer.setBackgroundResource(R.drawable.bg_item_selected)
                }
                is SelectionEvent.Action -> {
                    dueDateText.setTextColor(ContextCompat.getColor(context, R.color.main))
                    dueDateContainer.setBackgroundResource(R.drawable.bg_item_action)
                }
            }
        }
    }
}
