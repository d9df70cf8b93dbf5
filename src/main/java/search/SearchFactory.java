/*
 * Builds SearchViewModel from a ContactSearchApi and a ContactSearchMapper. The constructor only
 * stores the two providers. They are queried inside get(), once each per call, before newInstance
 * passes both values to the SearchViewModel constructor.
 */
package search;

import ai.sync.calls.search.base.domain.ContactSearchApi;
import app.search.ContactSearchMapper;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class SearchFactory implements Factory<SearchViewModel> {
  private final Provider<ContactSearchApi> contactSearchApi;

  private final Provider<ContactSearchMapper> contactSearchMapper;

  public SearchFactory(Provider<ContactSearchApi> contactSearchApi,
      Provider<ContactSearchMapper> contactSearchMapper) {
    this.contactSearchApi = contactSearchApi;
    this.contactSearchMapper = contactSearchMapper;
  }

  @Override
  public SearchViewModel get() {
    // Each call yields a new SearchViewModel. If the ContactSearchApi provider throws, the mapper
    // provider is never queried.
    return newInstance(contactSearchApi.get(), contactSearchMapper.get());
  }

  public static SearchFactory create(Provider<ContactSearchApi> contactSearchApi,
      Provider<ContactSearchMapper> contactSearchMapper) {
    return new SearchFactory(contactSearchApi, contactSearchMapper);
  }

  public static SearchViewModel newInstance(ContactSearchApi contactSearchApi,
      ContactSearchMapper contactSearchMapper) {
    return new SearchViewModel(contactSearchApi, contactSearchMapper);
  }
}
