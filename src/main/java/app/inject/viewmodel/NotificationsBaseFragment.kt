/*
 * Base screen that keeps a notifications counter view in step with the unread count. The
 * subscription starts when the view is created; the count is fetched on the IO scheduler and
 * applied on the main thread. Subclasses reach the shared `mainViewModel` through the inherited
 * field.
 */
package app.inject.viewmodel

import ai.sync.base.ui.mvvm.ViewModelScreen
import ai.sync.call.R
import ai.sync.calls.board.view.NotificationsIndicatorView
import android.os.Bundle
import android.view.View
import app.content2.ContentView
import app.util2.observeOnMain
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

abstract class NotificationsBaseFragment<IViewModel : Any> : ViewModelScreen<IViewModel>() {

    @Inject
    lateinit var mainViewModel: ContentView

    /**
     * The view is looked up on each emission; if the fragment has no view or the layout lacks the
     * indicator, the count is dropped.
     */
    private fun updateNotificationsIndicator(notificationsFragment: NotificationsBaseFragment<*>, counter: Int) {

        val notificationsIndicator: NotificationsIndicatorView? =
            notificationsFragment.view?.findViewById(R.id.notifications_indicator)
        notificationsIndicator?.setCounter(counter)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The subscription is disposed with the view, so a recreated view subscribes again.
        mainViewModel.observeUnreadCount()
            .subscribeOn(Schedulers.io())
            .observeOnMain()
            .subscribe { counter ->
                updateNotificationsIndicator(this, counter)
            }.disposeOnDestroyView()
    }
}
