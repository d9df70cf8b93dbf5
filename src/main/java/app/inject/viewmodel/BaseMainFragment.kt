/*
 * Base fragment that shows the unread notifications count from the ContentView on the search
 * toolbar's indicator, subscribing once the fragment's view is created.
 */
package app.inject.viewmodel

import ai.sync.base.ui.mvvm.ViewModelFragment
import ai.sync.call.R
import ai.sync.calls.board.view.NotificationsIndicatorView
import ai.sync.calls.board.view.SearchToolbarView
import android.os.Bundle
import android.view.View
import app.content2.ContentView
import app.util2.observeOnMainObservable
import io.reactivex.schedulers.Schedulers.io

abstract class BaseMainFragment<IViewModel : Any> : ViewModelFragment<IViewModel>() {

    /**
     * Must be assigned before onViewCreated runs, or reading it there throws.
     */
    lateinit var mainViewModel: ContentView

    private fun updateNotificationsCounter(unreadCount: Int) {
        // Does nothing if the fragment has no view or the toolbar or indicator is absent from the
        // layout.
        view?.findViewById<SearchToolbarView>(R.id.searchToolbarView)?.let { searchToolbarView ->
            val notificationsView =
                searchToolbarView.findViewById<NotificationsIndicatorView>(R.id.notifications_indicator)
            notificationsView?.setCounter(unreadCount)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainViewModel.observeUnreadCount()
            .distinctUntilChanged()
            .subscribeOn(io())
            .observeOnMainObservable()
            .subscribe { unreadCount ->
                updateNotificationsCounter(unreadCount)
            }
            .disposeOnDestroyView()
    }
}
