/*
 * Builds LoadInfoUseCase for Dagger from a contact repository, a call info source, a suggestion
 * source, a tab change source, a tab listener and a context. Field names do not match their types,
 * so go by the types: settingsProvider yields CallInfoSource, repositoryProvider yields
 * SuggestionSource, storageProvider yields TabChangeSource and networkProvider yields TabListener.
 * get resolves the six in order, and newInstance forwards them to the use case constructor.
 */
package app.injection.provider;

import android.content.Context;

import app.di.factory.SuggestionSource;
import app.di.factory.TabChangeSource;
import app.di.viewmodel.TabListener;

import javax.inject.Provider;

import aftercall2.CallInfoSource;

import contact2.ContactRepository;

import dagger.internal.Factory;

public final class AppServiceFactory implements Factory<LoadInfoUseCase> {
  /**
   * Holds the contact2 ContactRepository provider and, unlike the other fields, has no Provider
   * suffix.
   */
  private final Provider<ContactRepository> dataSource;

  private final Provider<CallInfoSource> settingsProvider;

  private final Provider<SuggestionSource> repositoryProvider;

  private final Provider<TabChangeSource> storageProvider;

  private final Provider<TabListener> networkProvider;

  private final Provider<Context> contextProvider;

  public AppServiceFactory(Provider<ContactRepository> dataSource,
      Provider<CallInfoSource> settingsProvider, Provider<SuggestionSource> repositoryProvider,
      Provider<TabChangeSource> storageProvider, Provider<TabListener> networkProvider,
      Provider<Context> contextProvider) {
    this.dataSource = dataSource;
    this.settingsProvider = settingsProvider;
    this.repositoryProvider = repositoryProvider;
    this.storageProvider = storageProvider;
    this.networkProvider = networkProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Resolves all six providers left to right on each call and returns a new use case; no instance
   * is retained.
   */
  @Override
  public LoadInfoUseCase get() {
    return newInstance(dataSource.get(), settingsProvider.get(), repositoryProvider.get(), storageProvider.get(), networkProvider.get(), contextProvider.get());
  }

  public static AppServiceFactory create(Provider<ContactRepository> dataSource,
      Provider<CallInfoSource> settingsProvider, Provider<SuggestionSource> repositoryProvider,
      Provider<TabChangeSource> storageProvider, Provider<TabListener> networkProvider,
      Provider<Context> contextProvider) {
    return new AppServiceFactory(dataSource, settingsProvider, repositoryProvider, storageProvider, networkProvider, contextProvider);
  }

  /**
   * Parameter names repeat the field names, so settings is a CallInfoSource and network is a
   * TabListener.
   */
  public static LoadInfoUseCase newInstance(ContactRepository dataSource, CallInfoSource settings,
      SuggestionSource repository, TabChangeSource storage, TabListener network, Context context) {
    return new LoadInfoUseCase(dataSource, settings, repository, storage, network, context);
  }
}
