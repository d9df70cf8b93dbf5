/*
 * Shows the item_about_divider layout for AboutItem.Rate rows and binds nothing, so the row is
 * just the inflated layout.
 */
package app.about

import about.AboutItem
import ai.sync.base.delegate.adapter.LambdaDelegateAdapter
import ai.sync.call.R

class AboutDividerDelegate : LambdaDelegateAdapter<AboutItem.Rate>() {

    override val layoutId = R.layout.item_about_divider

    /**
     * Left empty, so rebinding a recycled row changes nothing in it.
     */
    override fun onBind(position: Int, item: AboutItem.Rate, viewHolder: SimpleViewHolder) { }

    override fun isForViewType(items: List<*>, position: Int): Boolean {
        return items[position] is AboutItem.Rate
    }
}
