/*
 * Gets a DiffListAdapter from the module's provideSuggestionAdapter, given the
 * ContactSearchItemDelegate. A null result raises NullPointerException through
 * checkNotNullFromProvides, so callers never receive null.
 */
package app.injection.searchcontact;

import adapter.diff.DiffListAdapter;

import contactsearch.adapter.ContactSearchItemDelegate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SearchQueryFactory implements Factory<DiffListAdapter> {

    @Override
    public DiffListAdapter get() {
        throw new UnsupportedOperationException();
    }

    public static DiffListAdapter provideSearchQuery(SearchContactModule searchContactModule, ContactSearchItemDelegate contactSearchItemDelegate) {
        return Preconditions.checkNotNullFromProvides(searchContactModule.provideSuggestionAdapter(contactSearchItemDelegate));
    }
}
