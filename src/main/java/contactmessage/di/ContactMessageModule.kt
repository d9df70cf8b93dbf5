/*
 * Builds the contact message list's dependencies: a diff-based list adapter that renders every
 * item through the single message delegate, and the screen's view model, which is kept in a
 * ViewModelProvider scoped to the fragment.
 */
package contactmessage.di

import adapter.diff.DiffListAdapter
import ai.sync.base.ui.mvvm.ViewModelFactory
import ai.sync.calls.businesscard.feature.contactdetails.ContactMessageListFragment
import androidx.lifecycle.ViewModelProvider
import app.injection.contactdetails.ContactMessageListViewModel
import app.injection.contactdetails.ContactMessageListViewModelContract
import contact.ContactMessageDelegate
import javax.inject.Provider

class ContactMessageModule {

    fun provideMessageController(messageAdapter: ContactMessageDelegate): DiffListAdapter =
        DiffListAdapter.Builder()
            .add(messageAdapter)
            .build()

    fun provideContactMessageViewModel(
        fragment: ContactMessageListFragment,
        viewModelProvider: Provider<ContactMessageListViewModel>
    ): ContactMessageListViewModelContract =
        ViewModelProvider(fragment, ViewModelFactory {
            // The injected provider is only reached through this factory, so a new view model
            // comes from it only when the provider asks the factory to create one.
            viewModelProvider.get()
        }).get(ContactMessageListViewModel::class.java)
}
