/*
 * Gets a ShareContactsView from the module's providePresenter, given the SearchContactActivity
 * itself. A null from the module raises NullPointerException instead of being returned.
 */
package app.injection.searchcontact;

import ai.sync.calls.businesscard.feature.searchcontact.SearchContactActivity;

import app.businesscard.search.ShareContactsView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SearchPresenterFactory implements Factory<ShareContactsView> {

    @Override
    public ShareContactsView get() {
        throw new UnsupportedOperationException();
    }

    public static ShareContactsView provideSearchPresenter(SearchContactModule searchContactModule, SearchContactActivity searchContactActivity) {
        return Preconditions.checkNotNullFromProvides(searchContactModule.providePresenter(searchContactActivity));
    }
}
