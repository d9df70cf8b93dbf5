/*
 * Builds a SearchViewModel from a ContactRepository, a ContactSearchApi and a ContactSearchMapper.
 * get() resolves the three providers left to right and passes the values to newInstance, which
 * calls the constructor, so every get() returns a new view model. Being a
 * Factory<SearchViewModel>, an instance can serve as the Provider<SearchViewModel> that
 * FragmentModule hands to createViewModel.
 */
package app.inject.fragment;

import ai.sync.calls.search.base.domain.ContactSearchApi;

import app.search.ContactSearchMapper;

import javax.inject.Provider;

import contact2.ContactRepository;

import dagger.internal.Factory;

public final class SearchFactory implements Factory<SearchViewModel> {
    private final Provider<ContactRepository> databaseProvider;
    private final Provider<ContactSearchApi> searchRepositoryProvider;
    private final Provider<ContactSearchMapper> settingsProvider;

    public SearchFactory(Provider<ContactRepository> databaseProvider, Provider<ContactSearchApi> searchRepositoryProvider, Provider<ContactSearchMapper> settingsProvider) {
        this.databaseProvider = databaseProvider;
        this.searchRepositoryProvider = searchRepositoryProvider;
        this.settingsProvider = settingsProvider;
    }

    public static SearchFactory create(Provider<ContactRepository> databaseProvider, Provider<ContactSearchApi> searchRepositoryProvider, Provider<ContactSearchMapper> settingsProvider) {
        return new SearchFactory(databaseProvider, searchRepositoryProvider, settingsProvider);
    }

    /**
     * Bypasses the providers for callers that hold resolved values; the argument order matches the
     * SearchViewModel constructor.
     */
    public static SearchViewModel newInstance(ContactRepository database, ContactSearchApi searchRepository, ContactSearchMapper settings) {
        return new SearchViewModel(database, searchRepository, settings);
    }

    @Override
    public SearchViewModel get() {
        return newInstance(databaseProvider.get(), searchRepositoryProvider.get(), settingsProvider.get());
    }
}
