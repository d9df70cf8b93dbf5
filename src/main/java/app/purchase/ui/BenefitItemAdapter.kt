/*
 * Binds one benefit line of text for each ItemList in a delegate-style list adapter. Highlighted
 * items get bold text and an accent rounded background; the others get normal weight and no
 * background.
 */
package app.purchase.ui

import ai.sync.base.delegate.adapter.LambdaBindingAdapter
import ai.sync.call.R
import app.ui.binding.SingleTextBinding
import android.graphics.Typeface
import android.view.View
import androidx.viewbinding.ViewBinding

class BenefitItemAdapter : LambdaBindingAdapter<ItemList>() {

    override val layoutId = R.layout.item_subscription_benefit

    override val bindingFactory: (View) -> ViewBinding = SingleTextBinding::bind

    override fun onBind(
        position: Int,
        item: ItemList,
        viewHolder: LambdaBindingAdapter.BindingViewHolder
    ) = viewHolder.layout<SingleTextBinding> {
        // Each style is set in both branches so a reused view holder never keeps the previous
        // item's bold face or background.
        text.typeface = Typeface.defaultFromStyle(
            if (item.highlighted) Typeface.BOLD else Typeface.NORMAL
        )
        text.text = item.text
        if (item.highlighted) {
            root.setBackgroundResource(R.drawable.rounded_18_light_accent)
        } else {
            root.background = null
        }
    }

    /**
     * This adapter claims only the positions that hold an ItemList.
     */
    override fun isForViewType(items: List<*>, position: Int): Boolean = items[position] is ItemList

}
