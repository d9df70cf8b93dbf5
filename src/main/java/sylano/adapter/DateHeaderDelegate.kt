/*
 * Binds FeedItem.DateItem rows through a view binding: isForViewType claims date items, and onBind
 * hands the binding to bindDate, which sets the label formatted by the item and its color.
 */
package sylano.adapter

import ai.sync.base.delegate.adapter.LambdaBindingAdapter
import ai.sync.base.ui.context
import ai.sync.call.R
import app.ui.binding.DateViewBinding as ItemDateBinding
import ai.sync.calls.calls.feed.item.feed.FeedItem
import android.view.View
import androidx.viewbinding.ViewBinding

class DateHeaderDelegate : LambdaBindingAdapter<FeedItem.DateItem>() {
    override val bindingFactory: (View) -> ViewBinding = ItemDateBinding::bind
    override val layoutId = R.layout.item_date

    override fun onBind(position: Int, item: FeedItem.DateItem, viewHolder: BindingViewHolder) {
        viewHolder.applyBinding<ItemDateBinding> { bindDate(position, item, this) }
    }

    fun bindDate(position: Int, item: FeedItem.DateItem, vb: ItemDateBinding) = with(vb) {
        val label = item.formatLabel(context)
        viewDate.text = label
        // The header at position 0 gets the main color and every other date header the gray label
        // color, so the top one stands out.
        viewDate.setTextColor(context.resources.getColor(if (position == 0) R.color.main else R.color.gray_label))
    }

    override fun isForViewType(items: List<*>, position: Int): Boolean = items[position] is FeedItem.DateItem
}
