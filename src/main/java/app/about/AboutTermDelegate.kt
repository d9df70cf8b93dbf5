/*
 * Renders AboutItem.Share rows with item_about_term. A click on the row goes through
 * ContactActionRouter to open the terms of service, and the item itself is never read.
 */
package app.about

import about.AboutItem
import ai.sync.base.delegate.adapter.LambdaDelegateAdapter
import ai.sync.call.R
import app.dialer.ContactActionRouter
import viewutil.setDebouncedClickListener

class AboutTermDelegate(private val navigation: ContactActionRouter) :
    LambdaDelegateAdapter<AboutItem.Share>() {

    override val layoutId = R.layout.item_about_term

    override fun onBind(position: Int, item: AboutItem.Share, viewHolder: SimpleViewHolder) {
        viewHolder.containerView.setDebouncedClickListener {
            navigation.openTermsOfService()
        }
    }

    /**
     * Claims only AboutItem.Share rows. The position must be a valid index into items, or the list
     * lookup throws.
     */
    override fun isForViewType(items: List<*>, position: Int): Boolean {
        return items[position] is AboutItem.Share
    }
}
