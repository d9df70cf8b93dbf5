/*
 * Renders AboutItem.Feedback rows with item_about_policy. A click on the row goes through
 * ContactActionRouter to open the privacy policy, and the item itself is never read.
 */
package app.about

import about.AboutItem
import ai.sync.base.delegate.adapter.LambdaDelegateAdapter
import ai.sync.call.R
import app.dialer.ContactActionRouter
import viewutil.setDebouncedClickListener

class AboutPolicyDelegate(private val navigation: ContactActionRouter) :
    LambdaDelegateAdapter<AboutItem.Feedback>() {

    override val layoutId = R.layout.item_about_policy

    override fun onBind(position: Int, item: AboutItem.Feedback, viewHolder: SimpleViewHolder) {
        viewHolder.containerView.setDebouncedClickListener {
            navigation.openPrivacyPolicy()
        }
    }

    /**
     * Claims only AboutItem.Feedback rows. The position must be a valid index into items, or the
     * list lookup throws.
     */
    override fun isForViewType(items: List<*>, position: Int): Boolean {
        return items[position] is AboutItem.Feedback
    }
}
