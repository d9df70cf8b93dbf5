/*
 * Runs two observers: each query that the store emits goes to viewModel.search, and each item list
 * that the view model emits replaces the adapter's contents. Taps reach searchResultActions only
 * between onResume and onPause, because the view model holds it just for that span.
 */
package ai.sync.calls.search.base

import ai.sync.base.delegate.adapter.DelegateAdapter
import ai.sync.base.ui.mvvm.ViewModelFragment
import ai.sync.call.R
import alnetia.CallListStore
import analytics.EventSink
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.dialer.ContactActionRouter
import app.livedata.observeValue as observe
import app.search.SearchContract
import app.ui.binding.FragmentListBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import javax.inject.Provider
import ui.search.actions.SearchNavigation
import ui.search.actions.SearchResultActions
import viewbinding.getNoOpCallback

/**
 * The results of the search screen's query ([callListStore], typed in SearchActivity): up to three
 * contacts, then notes, tasks and tags, each opened through [searchResultActions] when tapped.
 */
class SearchFragment : ViewModelFragment<SearchContract>() {

    lateinit var contactActionRouter: ContactActionRouter

    lateinit var adapterProvider: Provider<DelegateAdapter>

    lateinit var eventSink: EventSink

    /**
     * Set from outside before the view is created; reading any of these lateinit fields earlier
     * throws.
     */
    lateinit var callListStore: CallListStore

    lateinit var searchNavigation: SearchNavigation

    lateinit var searchResultActions: SearchResultActions

    override val layoutId = R.layout.fragment_list

    val binding by viewBinding(FragmentListBinding::bind, onViewDestroyed = getNoOpCallback())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is taken from the provider once per onViewCreated and given to this view's
        // list.
        val adapter = adapterProvider.get()
        binding.list.layoutManager = LinearLayoutManager(context)
        binding.list.adapter = adapter
        // Observers are bound to viewLifecycleOwner, so they end with the view and a new view
        // registers new ones without doubling.
        viewModel.items.observe(viewLifecycleOwner) { adapter.replaceItems(it) }
        callListStore.query.observe(viewLifecycleOwner) { viewModel.search(it) }
    }

    override fun onResume() {
        super.onResume()
        // Set again on each resume, since onPause clears it.
        viewModel.setView(searchResultActions)
    }

    override fun onPause() {
        super.onPause()
        // While paused, taps on results open nothing.
        viewModel.setView(null)
    }
}
