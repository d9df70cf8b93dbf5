/*
 * Binds UiNotificationItem rows: an HTML title from the item type's string template, a
 * weekday-and-time subtitle from the creation timestamp, an unread marker and a menu button. Both
 * clicks reach the supplied listener wrapped as NotificationListItem variants, which lets the
 * receiver tell opening a notification from opening its actions menu.
 */
package app.notifications2

import ai.sync.base.delegate.adapter.ItemClickListener
import ai.sync.base.delegate.adapter.LambdaBindingAdapter
import ai.sync.base.ui.contextOf
import ai.sync.call.R
import app.ui.binding.ReadItemBinding
import android.view.View
import androidx.core.text.HtmlCompat
import androidx.core.view.isInvisible
import androidx.viewbinding.ViewBinding
import app.account2.logThrowable
import app.notification2.NotificationItem.UiNotificationItem
import app.util2.DateFormatter
import viewutil.setDebouncedClickListener

class NotificationItemDelegate(
    val listener: ItemClickListener<NotificationListItem>
) : LambdaBindingAdapter<UiNotificationItem>() {
    override val layoutId: Int = R.layout.item_notification
    override val bindingFactory: (View) -> ViewBinding = ReadItemBinding::bind

    override fun isForViewType(items: List<*>, position: Int): Boolean = items[position] is UiNotificationItem

    override fun onBindViewHolder(
        position: Int,
        item: UiNotificationItem,
        viewHolder: LambdaBindingAdapter.BindingViewHolder,
        payloads: List<Any?>
    ) {
        viewHolder.layout<ReadItemBinding> {
            // Falls back to the string without arguments when formatting with params fails
            tvTitle.text = item.params?.let {
                try {
                    HtmlCompat.fromHtml(contextOf().getString(item.type.templateRes, *it.toTypedArray()), 0)
                } catch (e: Throwable) {
                    logThrowable(e)
                    null
                }
            } ?: try {
                HtmlCompat.fromHtml(contextOf().getString(item.type.templateRes), 0)
            } catch (e: Throwable) {
                logThrowable(e)
                null
            }

            tvSubtitle.text = DateFormatter.toLocalDateTime2(item.createdAtUTCTimestamp)
                .format(DateFormatter.weekdayTime)
            // Invisible rather than gone, so the marker keeps its space and the row does not shift
            // between read and unread.
            ivReadImage.isInvisible = item.isRead

            ivMenu.setDebouncedClickListener {
                listener.onItemClicked(NotificationListItem.ActionsMenuItem(it, item.id))
            }
        }

        // The listener is set again on every bind, so a recycled row reports its current item.
        viewHolder.itemView.setDebouncedClickListener {
            listener.onItemClicked(NotificationListItem.NotificationItem(item))
        }
    }

    override fun onBind(
        position: Int,
        item: UiNotificationItem,
        viewHolder: LambdaBindingAdapter.BindingViewHolder
    ) {
    }
}
