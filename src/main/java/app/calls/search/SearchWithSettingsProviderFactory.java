package app.calls.search;

import ai.sync.calls.search.base.domain.ContactSearchApi;

import app.search.ContactSearchMapper;

import bq.a_2;

import pp.d_2;

/**
 * Builds ContactSearchProvider from the contact search API and the search mapper.
 */
public final class SearchWithSettingsProviderFactory implements d_2<ContactSearchProvider> {
    private final a_2<ContactSearchApi> searchDomainProvider;

    private final a_2<ContactSearchMapper> settingsProvider;

    public SearchWithSettingsProviderFactory(a_2<ContactSearchApi> searchDomainProvider,
                                             a_2<ContactSearchMapper> settingsProvider) {
        this.searchDomainProvider = searchDomainProvider;
        this.settingsProvider = settingsProvider;
    }

    public static SearchWithSettingsProviderFactory create(
            a_2<ContactSearchApi> searchDomainProvider,
            a_2<ContactSearchMapper> settingsProvider) {
        return new SearchWithSettingsProviderFactory(searchDomainProvider, settingsProvider);
    }

    /**
     * Parameter order matches the constructor: search API first, mapper second; swapping the
     * sources would not compile.
     */
    public static ContactSearchProvider newInstance(ContactSearchApi searchDomain,
                                                    ContactSearchMapper settings) {
        return new ContactSearchProvider(searchDomain, settings);
    }

    /**
     * Reads the search API before the mapper, then constructs a new provider on every call.
     */
    @Override
    public ContactSearchProvider get() {
        return newInstance(searchDomainProvider.get(), settingsProvider.get());
    }
}
