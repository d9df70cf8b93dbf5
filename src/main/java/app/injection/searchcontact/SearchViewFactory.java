/*
 * Gets a ShareContactsPresenter from the module's provideViewModel, passing the activity and a
 * Provider of SearchViewModel, so the module decides when or whether to create the view model. A
 * null result raises NullPointerException.
 */
package app.injection.searchcontact;

import ai.sync.calls.businesscard.feature.searchcontact.SearchContactActivity;

import app.businesscard.search.SearchViewModel;

import app.businesscard.search.ShareContactsPresenter;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SearchViewFactory implements Factory<ShareContactsPresenter> {

    @Override
    public ShareContactsPresenter get() {
        throw new UnsupportedOperationException();
    }

    public static ShareContactsPresenter provideSearchView(SearchContactModule searchContactModule, SearchContactActivity searchContactActivity, Provider<SearchViewModel> provider) {
        return Preconditions.checkNotNullFromProvides(searchContactModule.provideViewModel(searchContactActivity, provider));
    }
}
