/*
 * Dagger module that gives the search address activity its list adapter, its result callback and
 * its view model.
 */
package app.businesscard.provider

import ai.sync.base.ui.mvvm.ViewModelFactory
import ai.sync.calls.businesscard.feature.searchaddress.SearchAddressActivity
import adapter.diff.DiffListAdapter
import androidx.lifecycle.ViewModelProvider
import dagger.Provides
import app.ui.ActivityHelperBase
import places.adapters.BusinessCardSuggestionAddressAdapter
import places.adapters.NearbyPlacesAdapter
import places.adapters.PoweredByGoogleAdapter
import places.adapters.SectionDividerAdapter
import app.search.address.SearchAddressCallback
import app.search.address.SearchAddressResultHandler
import app.search.address.SearchAddressViewModel
import app.search.address.SearchAddressViewModelImpl

class SearchAddressModule : ActivityHelperBase<SearchAddressActivity>() {

    private val viewModelClass = SearchAddressViewModelImpl::class.java

    /**
     * Registers the section divider, nearby places, powered-by-Google and suggestion delegates on
     * one DiffListAdapter builder.
     */
    @Provides
    fun provideSearchAdapter(
        sectionDividerAdapter: SectionDividerAdapter,
        nearByAdapter: NearbyPlacesAdapter,
        poweredByGoogleAdapter: PoweredByGoogleAdapter,
        suggestionAddressAdapter: BusinessCardSuggestionAddressAdapter
    ) = DiffListAdapter.Builder()
        .add(sectionDividerAdapter)
        .add(nearByAdapter)
        .add(poweredByGoogleAdapter)
        .add(suggestionAddressAdapter)
        .build()

    /**
     * Exposes a SearchAddressResultHandler bound to the activity as the SearchAddressCallback.
     */
    @Provides
    fun presenter(activity: SearchAddressActivity): SearchAddressCallback {
        return SearchAddressResultHandler(activity)
    }

    /**
     * Scopes the view model to the activity: ViewModelProvider returns the instance already stored
     * for SearchAddressViewModelImpl, and calls the factory, which pulls a new object from the
     * injected provider, only when none exists yet.
     */
    @Provides
    fun provideViewModel(
            activity: SearchAddressActivity,
            viewModelProvider: javax.inject.Provider<SearchAddressViewModelImpl>
    ): SearchAddressViewModel {
        val factory = ViewModelFactory { viewModelProvider.get() }
        return ViewModelProvider(activity, (factory)).get(viewModelClass)
    }
}
