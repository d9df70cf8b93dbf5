package tagedit

import ai.sync.base.ui.mvvm.ViewModelFactory
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.billing.ContactTagsEvents
import app.billing.ContactTagsViewContract
import app.billing.ContactTagsViewModel
import dagger.Module
import dagger.Provides
import javax.inject.Provider
import ui.tagedit.EditTagFragment

@Module
class TagViewModelModule {

    @Provides
    fun provideFragment(fragment: EditTagFragment): Fragment = fragment

    /**
     * Exposes the same view model instance under its events type.
     */
    @Provides
    fun provideViewState(viewModel: ContactTagsViewContract): ContactTagsEvents = viewModel

    /**
     * The fragment-scoped provider returns an existing ContactTagsViewModel if one survives; the
     * factory, and so the Provider, runs only on first creation.
     */
    @Provides
    fun provideViewModel(
        fragment: EditTagFragment,
        viewModelProvider: Provider<ContactTagsViewModel>
    ): ContactTagsViewContract = ViewModelProvider(
        fragment,
        ViewModelFactory { viewModelProvider.get() }
    ).get(ContactTagsViewModel::class.java)
}
