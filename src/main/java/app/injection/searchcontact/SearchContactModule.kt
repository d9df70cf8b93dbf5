/*
 * Supplies the dependencies of the search-contact screen. It builds a list adapter holding the
 * single contact-search delegate and a presenter that shares through an SMS navigator. The view
 * model comes from an activity-scoped ViewModelProvider and serves as both the list listener and
 * the share presenter.
 */
package app.injection.searchcontact

import ai.sync.base.ui.mvvm.ViewModelFactory
import ai.sync.calls.businesscard.feature.searchcontact.SearchContactActivity
import androidx.lifecycle.ViewModelProvider
import app.businesscard.search.SearchContactPresenterImpl
import app.businesscard.search.SearchViewModel
import app.businesscard.search.ShareContactsPresenter
import app.businesscard.search.ShareContactsView
import app.businesscard4.SmsShareNavigator
import app.di.billing.ActivitySmsDialogs
import app.ui.ActivityHelperBase
import adapter.diff.DiffListAdapter
import contactsearch.adapter.ContactSearchItemDelegate
import contactsearch.adapter.ContactSearchListener

class SearchContactModule : ActivityHelperBase<SearchContactActivity>() {

    private val viewModelClass: Class<SearchViewModel> = SearchViewModel::class.java

    fun provideSuggestionAdapter(suggestionContactAdapter: ContactSearchItemDelegate): DiffListAdapter =
        DiffListAdapter.Builder()
            .add(suggestionContactAdapter)
            .build()

    /**
     * The listener is the same object as the presenter, so list events reach the view model
     * directly.
     */
    fun provideSuggestionView(viewModel: ShareContactsPresenter): ContactSearchListener = viewModel

    fun providePresenter(activity: SearchContactActivity): ShareContactsView {
        return SearchContactPresenterImpl(activity, SmsShareNavigator(activity, ActivitySmsDialogs(activity)))
    }

    fun provideViewModel(activity: SearchContactActivity, viewModelProvider: javax.inject.Provider<SearchViewModel>): ShareContactsPresenter {
        // The factory calls the javax Provider only when the activity's store has no
        // SearchViewModel yet, so a recreated activity gets the existing instance back.
        val viewModelFactory = ViewModelFactory { viewModelProvider.get() }
        return ViewModelProvider(activity, viewModelFactory).get(viewModelClass)
    }
}
