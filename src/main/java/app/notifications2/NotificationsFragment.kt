/*
 * Shows the user's notifications in a fragment whose view model is a NotificationsRepository.
 * onViewCreated sets up the toolbar, a delete-all action icon and a recycler view with a
 * multi-type adapter, then subscribes to the notification stream and switches between an empty
 * layout and the list. Clicks from the item delegate come back through onItemClicked: a menu click
 * opens a popup with a delete action, and a notification click marks it read and routes to its
 * target. Every view-model call here is subscribed on the io scheduler and disposed when the view
 * is destroyed.
 */
package app.notifications2

import ai.sync.base.delegate.adapter.MultiTypeAdapter
import ai.sync.base.delegate.adapter.ItemClickListener
import ai.sync.base.ui.mvvm.ViewModelFragment
import ai.sync.call.R
import app.ui.binding.FragmentNotificationsBinding
import ai.sync.fullreport.ui.Divider
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.TooltipCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import app.log.logObservableConsumer
import app.account2.animateView
import app.notifications.NotificationsRepository
import app.notification2.NotificationItem.UiNotificationItem
import app.notifications3.NotificationsRouter
import app.navigation.ScreenKey
import viewbinding.getNoOpCallback
import viewutil.MenuPopupWindow
import viewutil.setDebouncedClickListener
import app.util.showChild

class NotificationsFragment : ViewModelFragment<NotificationsRepository>(), ItemClickListener<NotificationListItem> {

    @Inject
    lateinit var notificationsRouter: NotificationsRouter

    override val layoutId = R.layout.fragment_notifications
    /**
     * Binds from requireView, so it can only be read once the view exists, that is, from
     * onViewCreated until the view is destroyed.
     */
    val binding: FragmentNotificationsBinding by viewBinding(
        { fragment: Fragment -> FragmentNotificationsBinding.bind(fragment.requireView()) },
        getNoOpCallback()
    )

    /**
     * Receives clicks forwarded by NotificationItemDelegate, which gets this fragment as its
     * listener; the item subtype decides between opening the popup menu and opening the
     * notification.
     */
    override fun onItemClicked(item: NotificationListItem) {
        when(item) {
            is NotificationListItem.ActionsMenuItem -> showItemMenu(item.view, item.notificationId)
            is NotificationListItem.NotificationItem -> markAsRead(item.notification)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener(::onNavigateUp)

        with(binding.actionIcon) {
            isVisible = true
            TooltipCompat.setTooltipText(this, getString(R.string.delete_all_notifications))
            setDebouncedClickListener { _ -> showDeleteAllConfirmationDialog(context) }
        }

        with(binding.notificationsRecyclerView) {
            addItemDecoration(Divider(requireContext()).apply {
                setDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.item_divider)!!)
            })

            // The cast in the subscription below relies on this adapter being a MultiTypeAdapter,
            // so it must be installed before the stream is observed.
            val adapter = MultiTypeAdapter.Builder()
                .addAdapter(NotificationItemDelegate(this@NotificationsFragment))
                .addAdapter(GivePermissionDelegate)
                .build()

            setAdapter(adapter)
        }

        // Each emission replaces the whole list; an empty list shows the empty layout and hides
        // the delete-all icon, because there is nothing left to delete.
        viewModel.observeNotifications()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .logObservableConsumer(ScreenKey.NOTIFICATIONS, "getNotifications") { notifications ->
                if (notifications.isEmpty()) {
                    binding.contentSwitcher.showChild(binding.emptyLayout)
                    binding.actionIcon.isVisible = false
                } else {
                    binding.contentSwitcher.showChild(binding.notificationsRecyclerView)
                    binding.actionIcon.isVisible = true

                    (binding.notificationsRecyclerView.adapter as MultiTypeAdapter).updateData(notifications)
                }
            }.disposeOnDestroyView()
    }

    /**
     * The mark-as-read call runs without waiting for its result, and routing happens right away;
     * failures in that call are not handled here.
     */
    private fun markAsRead(notification: UiNotificationItem) {
        viewModel.markAsRead(notification)
            .subscribeOn(Schedulers.io())
            .subscribe()
            .disposeOnDestroyView()

        notificationsRouter.route(notification.type, notification.dataId, notification.dataType)
    }

    private fun onNavigateUp(view: View) {
        requireActivity().onBackPressed()
    }

    /**
     * The delete entry only asks the view model to remove the notification; the list changes on
     * screen only if the observed stream emits again.
     */
    private fun showItemMenu(view: View, notificationId: String) {
        val menu = MenuPopupWindow(requireContext(), R.layout.menu_notification_item).apply {
            setItemClickAction(R.id.menu_delete) {
                viewModel.deleteNotification(notificationId)
                    .subscribeOn(Schedulers.io())
                    .subscribe()
                    .disposeOnDestroyView()
            }
        }

        menu.animateView(view, 1)
    }

    /**
     * The cancel button has an empty handler, so it just closes the dialog; only the OK button
     * starts deleting every notification.
     */
    private fun showDeleteAllConfirmationDialog(context: Context) {
        MaterialAlertDialogBuilder(context, R.style.MaterialAlertDialog)
            .setTitle(R.string.delete_all_notifications_dialog_title)
            .setMessage(R.string.delete_all_notifications_dialog_body)
            .setNegativeButton(R.string.cancel_action) { dialog, _ -> }
            .setPositiveButton(R.string.ok) { _, _ ->
                viewModel.deleteAllNotifications()
                    .subscribeOn(Schedulers.io())
                    .subscribe()
                    .disposeOnDestroyView()
            }
            .create()
            .show()
    }

    companion object {
        /**
         * Creates the fragment without arguments.
         */
        fun newInstance() = NotificationsFragment()
    }
}
