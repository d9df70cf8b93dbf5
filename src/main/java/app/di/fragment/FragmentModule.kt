/*
 * Dagger module for the contact meetings list fragment: an adapter with no delegates added, the
 * fragment as a plain Fragment, and its view model.
 */
package app.di.fragment

import adapter.diff.DiffListAdapter
import ai.sync.base.ui.mvvm.ViewModelFactory
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides
import javax.inject.Provider
import app.screen.ContactListMeetingsFragment
import app.screen.ContactMeetingListViewModel
import app.screen.ContactMeetingsViewModel

@Module
class FragmentModule {

    @Provides
    fun createAdapter() = DiffListAdapter.Builder().build()

    @Provides
    fun asFragment(fragment: ContactListMeetingsFragment): Fragment = fragment

    /**
     * Builds ContactMeetingListViewModel through the Provider only when none is stored for this
     * fragment, then returns it as ContactMeetingsViewModel.
     */
    @Provides
    fun provideViewModel(
        fragment: ContactListMeetingsFragment,
        viewModelProvider: Provider<ContactMeetingListViewModel>
    ): ContactMeetingsViewModel {
        return ViewModelProvider(
            fragment,
            ViewModelFactory { viewModelProvider.get() }
        ).get(ContactMeetingListViewModel::class.java)
    }
}
