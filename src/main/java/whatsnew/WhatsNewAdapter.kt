/*
 * Binds ItemWhatsNew entries into card views. Colours are resolved from resource IDs at bind time,
 * the subtitle passes through highlightBrand, and FILES items get extra image padding. A click on
 * the card root hands the item to itemClickListener.
 */
package whatsnew

import ai.sync.base.delegate.adapter.ItemClickListener
import ai.sync.base.delegate.adapter.LambdaBindingAdapter
import ai.sync.base.ui.context
import ai.sync.call.R
import app.ui.binding.NewMarkCardBinding as ItemWhatsNewBinding
import android.content.res.ColorStateList
import android.view.View
import androidx.viewbinding.ViewBinding
import app.account2.highlightBrand
import viewutil.DpConverter
import viewutil.setRootDebouncedClickListener

internal class WhatsNewAdapter(val itemClickListener: ItemClickListener<Any>):
    LambdaBindingAdapter<ItemWhatsNew>() {

    override val layoutId: Int = R.layout.item_whats_new

    override val bindingFactory: (View) -> ViewBinding = ItemWhatsNewBinding::bind

    override fun onBind(
        position: Int,
        item: ItemWhatsNew,
        viewHolder: BindingViewHolder
    ) {
        viewHolder.layout<ItemWhatsNewBinding> {
            background.setBackgroundColor(
                context.resources.getColor(item.bgColorRes)
            )
            newMark.setTextColor(
                context.resources.getColor(item.newMarkTextColorRes)
            )
            // Applied as a background tint, the colour recolours the badge's drawable while
            // keeping its shape.
            newMark.backgroundTintList = ColorStateList.valueOf(
                context.resources.getColor(item.newMarkBgColorRes)
            )
            title.text = item.title
            subtitle.text = highlightBrand(context, item.subtitle)
            image.setImageResource(item.imageRes)

            if (item.whatsNewType == WhatsNewType.FILES) {
                with(DpConverter) {
                    // FILES cards get 50dp top and 20dp bottom padding, converted per screen
                    // density, e.g. 50dp at density 2 gives 100px.
                    image.setPadding(
                        0,
                        dpToPxRounded(50, context),
                        0,
                        dpToPxRounded(20, context)
                    )
                }
            } else {
                // Views are recycled, so the padding is reset here; otherwise a holder that once
                // showed a FILES item would keep that padding.
                image.setPadding(0, 0, 0, 0)
            }
            setRootDebouncedClickListener {
                itemClickListener.onItemClicked(item)
            }
        }
    }

    /**
     * Claims a position only when its item is an ItemWhatsNew, leaving other item types unclaimed.
     */
    override fun isForViewType(items: List<*>, position: Int): Boolean = items[position] is ItemWhatsNew
}
