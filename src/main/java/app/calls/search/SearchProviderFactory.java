/*
 * Supplies ContactHistorySaver objects to Dagger by building each one around a ContactSearchApi
 * taken from the injected provider.
 */
package app.calls.search;

import ai.sync.calls.search.base.domain.ContactSearchApi;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SearchProviderFactory implements Factory<ContactHistorySaver> {
    private final Provider<ContactSearchApi> searchDomainProvider;

    public SearchProviderFactory(Provider<ContactSearchApi> searchDomainProvider) {
        this.searchDomainProvider = searchDomainProvider;
    }

    public static SearchProviderFactory create(Provider<ContactSearchApi> searchDomainProvider) {
        return new SearchProviderFactory(searchDomainProvider);
    }

    /**
     * Builds the object from an already-resolved ContactSearchApi. get() delegates here, so both
     * routes construct the saver the same way.
     */
    public static ContactHistorySaver newInstance(ContactSearchApi searchDomain) {
        return new ContactHistorySaver(searchDomain);
    }

    @Override
    public ContactHistorySaver get() {
        return newInstance(searchDomainProvider.get());
    }
}
