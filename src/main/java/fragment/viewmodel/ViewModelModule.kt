/*
 * Exposes a RestoreFragment as a Fragment and gets its fragment-scoped RestoreViewModel, typed as
 * FeedViewStateSource.
 */
package fragment.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ai.sync.base.ui.mvvm.ViewModelFactory
import app.feed.pager.FeedViewStateSource
import app.feed.pager.RestoreFragment
import app.feed.pager.RestoreViewModel
import javax.inject.Provider

class ViewModelModule {
    fun asFragment(fragment: RestoreFragment): Fragment {
        return fragment
    }

    fun provideViewModel(
        fragment: Fragment,
        viewModelProvider: Provider<RestoreViewModel>
    ): FeedViewStateSource {
        val supplier: () -> ViewModel = { viewModelProvider.get() }
        val factory = ViewModelFactory(supplier)

        // The supplier runs only if the fragment's ViewModel store holds no RestoreViewModel yet,
        // so repeated calls for one fragment return the same instance.
        return ViewModelProvider(fragment, factory).get(RestoreViewModel::class.java)
    }
}
