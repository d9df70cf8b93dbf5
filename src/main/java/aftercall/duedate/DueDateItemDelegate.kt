/*
 * Recycler delegate that renders any DueDateItem as a chip. Each bind sets the text, sends a click
 * on the container to the listener with that same item, and picks the text color and background by
 * subtype.
 */
package aftercall.duedate

import ai.sync.call.R
import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import app.ui.binding.DueDateBinding
import adapter.BaseDelegateAdapter

class DueDateItemDelegate(
    private val context: Context,
    private val listener: DueDateListener
) : BaseDelegateAdapter<DueDateItem>() {

    override val layoutId: Int = R.layout.list_item_due_date

    override val binder: (View) -> (ViewBinding) = DueDateBinding::bind

    /**
     * Claims every position holding a DueDateItem of any subtype.
     */
    override fun isForViewType(items: List<*>, position: Int): Boolean =
        items[position] is DueDateItem

    override fun bindItem(position: Int, item: DueDateItem, viewHolder: BaseDelegateAdapter.ViewHolder) {
        viewHolder.layout<DueDateBinding> {
            dueDateText.text = item.text
            dueDateContainer.setOnClickListener { listener.onDueDateSelected(item) }
            // Each subtype sets both color and background, so a recycled view never keeps the
            // styling of its previous item.
            if (item is DueDateItem.NotSelected) {
                dueDateText.setTextColor(ContextCompat.getColor(context, R.color.gray_label))
                dueDateContainer.setBackgroundResource(R.drawable.bg_item_not_selected)
            } else if (item is DueDateItem.Selected) {
                dueDateText.setTextColor(ContextCompat.getColor(context, R.color.white))
                dueDateContainer.setBackgroundResource(R.drawable.bg_item_selected)
            } else if (item is DueDateItem.Action) {
                dueDateText.setTextColor(ContextCompat.getColor(context, R.color.main))
                dueDateContainer.setBackgroundResource(R.drawable.bg_item_action)
            }

        }
    }

}
