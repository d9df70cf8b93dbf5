/*
 * Renders each EmptyNotificationItem with a fixed layout bound through
 * NotificationPermissionBinding. Because it is a singleton object, one instance serves every
 * adapter that registers it.
 */
package app.notifications2

import ai.sync.base.delegate.adapter.LambdaBindingAdapter
import ai.sync.call.R
import app.ui.binding.NotificationPermissionBinding
import android.view.View
import androidx.viewbinding.ViewBinding
import app.notification2.NotificationItem.EmptyNotificationItem

object GivePermissionDelegate : LambdaBindingAdapter<EmptyNotificationItem>() {
    override val layoutId: Int = R.layout.item_notification_list_give_notifications_permission
    override val bindingFactory: (View) -> ViewBinding = NotificationPermissionBinding::bind

    /**
     * The delegate is chosen only by the runtime type of the item at that position, so no other
     * item type reaches onBind here.
     */
    override fun isForViewType(items: List<*>, position: Int): Boolean = items[position] is EmptyNotificationItem

    override fun onBind(
        position: Int, item: EmptyNotificationItem, viewHolder: LambdaBindingAdapter.BindingViewHolder
    ) {
        viewHolder.layout<NotificationPermissionBinding> {
        }
    }
}
