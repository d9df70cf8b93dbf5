/*
 * Supplies a ContactSearchProvider to Dagger, built from two dependencies: a ContactSearchApi and
 * a ContactSearchMapper. get() resolves both providers and passes them, in that order, to
 * newInstance, which calls the constructor. The static create and newInstance let callers build
 * the factory or the object without going through get().
 */
package app.calls.search;

import ai.sync.calls.search.base.domain.ContactSearchApi;

import app.search.ContactSearchMapper;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SearchWithSettingsProviderFactory implements Factory<ContactSearchProvider> {
    private final Provider<ContactSearchApi> searchDomainProvider;

    private final Provider<ContactSearchMapper> settingsProvider;

    public SearchWithSettingsProviderFactory(Provider<ContactSearchApi> searchDomainProvider,
                                             Provider<ContactSearchMapper> settingsProvider) {
        this.searchDomainProvider = searchDomainProvider;
        this.settingsProvider = settingsProvider;
    }

    public static SearchWithSettingsProviderFactory create(
            Provider<ContactSearchApi> searchDomainProvider,
            Provider<ContactSearchMapper> settingsProvider) {
        return new SearchWithSettingsProviderFactory(searchDomainProvider, settingsProvider);
    }

    public static ContactSearchProvider newInstance(ContactSearchApi searchDomain,
                                                    ContactSearchMapper settings) {
        return new ContactSearchProvider(searchDomain, settings);
    }

    @Override
    public ContactSearchProvider get() {
        // No instance is cached here; each call constructs a new ContactSearchProvider from
        // whatever the two providers return.
        return newInstance(searchDomainProvider.get(), settingsProvider.get());
    }
}
