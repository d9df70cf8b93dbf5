/*
 * Creates SearchViewModel instances for Dagger from five dependencies: a ContactSearchApi, a
 * ContactSearchMapper, a CallDao, a ContactItemMapper and a BusinessCardSharePresenter. The
 * constructor only stores providers, and they are resolved inside get, so dependencies are looked
 * up when a view model is requested, not when the factory is built. newInstance is the one place
 * that fixes the argument order handed to SearchViewModel's constructor.
 */
package app.businesscard.search;

import ai.sync.calls.search.base.domain.ContactSearchApi;

import app.businesscard4.BusinessCardSharePresenter;

import app.database.CallDao;

import app.search.ContactSearchMapper;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SearchViewModelFactory implements Factory<SearchViewModel> {
  private final Provider<ContactSearchApi> searchInteractorProvider;

  private final Provider<ContactSearchMapper> contactRepositoryProvider;

  private final Provider<CallDao> sessionProvider;

  private final Provider<ContactItemMapper> dataSourceProvider;

  private final Provider<BusinessCardSharePresenter> mapperProvider;

  public SearchViewModelFactory(Provider<ContactSearchApi> searchInteractorProvider,
      Provider<ContactSearchMapper> contactRepositoryProvider,
      Provider<CallDao> sessionProvider, Provider<ContactItemMapper> dataSourceProvider,
      Provider<BusinessCardSharePresenter> mapperProvider) {
    this.searchInteractorProvider = searchInteractorProvider;
    this.contactRepositoryProvider = contactRepositoryProvider;
    this.sessionProvider = sessionProvider;
    this.dataSourceProvider = dataSourceProvider;
    this.mapperProvider = mapperProvider;
  }

  public static SearchViewModelFactory create(Provider<ContactSearchApi> searchInteractorProvider,
      Provider<ContactSearchMapper> contactRepositoryProvider,
      Provider<CallDao> sessionProvider, Provider<ContactItemMapper> dataSourceProvider,
      Provider<BusinessCardSharePresenter> mapperProvider) {
    // Only wraps the providers; nothing is resolved until get runs.
    return new SearchViewModelFactory(searchInteractorProvider, contactRepositoryProvider, sessionProvider, dataSourceProvider, mapperProvider);
  }

  public static SearchViewModel newInstance(ContactSearchApi searchInteractor,
      ContactSearchMapper contactRepository, CallDao session, ContactItemMapper dataSource,
      BusinessCardSharePresenter mapper) {
    return new SearchViewModel(searchInteractor, contactRepository, session, dataSource, mapper);
  }

  @Override
  public SearchViewModel get() {
    // Every call resolves all five providers, so whether the view model shares any dependency with
    // other objects depends on how that binding is scoped, not on this factory.
    return newInstance(searchInteractorProvider.get(), contactRepositoryProvider.get(), sessionProvider.get(), dataSourceProvider.get(), mapperProvider.get());
  }
}
