/*
 * Gets a ContactSearchListener by passing the ShareContactsPresenter to the module's
 * provideSuggestionView. checkNotNullFromProvides turns a null result into a NullPointerException,
 * so callers never receive null.
 */
package app.injection.searchcontact;

import app.businesscard.search.ShareContactsPresenter;

import contactsearch.adapter.ContactSearchListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SearchDataFactory implements Factory<ContactSearchListener> {

    @Override
    public ContactSearchListener get() {
        throw new UnsupportedOperationException();
    }

    public static ContactSearchListener provideSearchData(SearchContactModule searchContactModule, ShareContactsPresenter shareContactsPresenter) {
        return Preconditions.checkNotNullFromProvides(searchContactModule.provideSuggestionView(shareContactsPresenter));
    }
}
