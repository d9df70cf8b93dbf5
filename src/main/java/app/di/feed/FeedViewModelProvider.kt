/*
 * Creates a FeedViewModel scoped to a fragment and hands it out as FeedContract.
 */
package app.di.feed

import ai.sync.base.ui.mvvm.ViewModelFactory
import ai.sync.calls.calls.feed.FeedViewModel
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.feed.di.CallFeedFragment
import app.feed.di.FeedContract
import javax.inject.Provider

class FeedViewModelProvider {

	fun asFragment(fragment: CallFeedFragment): Fragment = fragment

	fun createFeedViewModel(fragment: Fragment, viewModelProvider: Provider<FeedViewModel>): FeedContract {
		val factory = ViewModelFactory { viewModelProvider.get() }
		// The factory runs only when this fragment's store holds no FeedViewModel; otherwise the
		// stored instance is returned.
		return ViewModelProvider(fragment, factory).get(FeedViewModel::class.java)
	}

}
