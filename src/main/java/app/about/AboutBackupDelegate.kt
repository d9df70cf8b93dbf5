/*
 * Renders AboutItem.Backup rows from item_about_backup in a delegate-based list. A tap anywhere on
 * the row asks the AboutView listener to close, and the item's own data is never read.
 */
package app.about

import about.AboutItem
import about.AboutView
import ai.sync.base.delegate.adapter.LambdaDelegateAdapter
import ai.sync.call.R
import viewutil.setDebouncedClickListener

class AboutBackupDelegate(val listener: AboutView) :
    LambdaDelegateAdapter<AboutItem.Backup>() {

    override val layoutId = R.layout.item_about_backup

    override fun onBind(position: Int, item: AboutItem.Backup, viewHolder: SimpleViewHolder) {
        // The click goes on the row's root container, so the whole row is the touch target.
        viewHolder.containerView.setDebouncedClickListener {
            listener.close()
        }
    }

    /**
     * Claims only AboutItem.Backup rows; position must be a valid index into items.
     */
    override fun isForViewType(items: List<*>, position: Int): Boolean {
        return items[position] is AboutItem.Backup
    }
}
