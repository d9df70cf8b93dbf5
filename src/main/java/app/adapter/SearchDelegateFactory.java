/*
 * Builds a SearchViewModel from a ContactSearchApi and a ContactSearchMapper under Dagger's
 * Factory contract. An instance stores the two providers and resolves both on every get. The
 * static create wraps providers into a factory, and newInstance builds the view model from values
 * already in hand.
 */
package app.adapter;

import ai.sync.calls.search.base.domain.ContactSearchApi;

import app.search.ContactSearchMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchDelegateFactory implements Factory<SearchViewModel> {
  private final Provider<ContactSearchApi> contactSearchApiProvider;

  private final Provider<ContactSearchMapper> contactSearchMapperProvider;

  public SearchDelegateFactory(Provider<ContactSearchApi> contactSearchApiProvider,
      Provider<ContactSearchMapper> contactSearchMapperProvider) {
    this.contactSearchApiProvider = contactSearchApiProvider;
    this.contactSearchMapperProvider = contactSearchMapperProvider;
  }

  @Override
  public SearchViewModel get() {
    // Each call constructs a new SearchViewModel; whether the api and mapper are shared across
    // calls depends only on what their providers return.
    return newInstance(contactSearchApiProvider.get(), contactSearchMapperProvider.get());
  }

  public static SearchDelegateFactory create(Provider<ContactSearchApi> contactSearchApiProvider,
      Provider<ContactSearchMapper> contactSearchMapperProvider) {
    return new SearchDelegateFactory(contactSearchApiProvider, contactSearchMapperProvider);
  }

  public static SearchViewModel newInstance(ContactSearchApi contactSearchApi, ContactSearchMapper contactSearchMapper) {
    return new SearchViewModel(contactSearchApi, contactSearchMapper);
  }
}
