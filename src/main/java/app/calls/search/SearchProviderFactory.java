package app.calls.search;

import ai.sync.calls.search.base.domain.ContactSearchApi;

import bq.a_2;

import pp.d_2;

/**
 * Builds ContactHistorySaver over the contact search API.
 */
public final class SearchProviderFactory implements d_2<ContactHistorySaver> {
    private final a_2<ContactSearchApi> searchDomainProvider;

    public SearchProviderFactory(a_2<ContactSearchApi> searchDomainProvider) {
        this.searchDomainProvider = searchDomainProvider;
    }

    public static SearchProviderFactory create(a_2<ContactSearchApi> searchDomainProvider) {
        return new SearchProviderFactory(searchDomainProvider);
    }

    public static ContactHistorySaver newInstance(ContactSearchApi searchDomain) {
        return new ContactHistorySaver(searchDomain);
    }

    /**
     * A new ContactHistorySaver is constructed on every call; none is kept in this factory.
     */
    @Override
    public ContactHistorySaver get() {
        return newInstance(searchDomainProvider.get());
    }
}
