/*
 * Creates a PersonalNoteSource that combines a PersonalNoteService with a SyncLocalCallsUseCase,
 * both pulled from providers when get() runs. Nothing is cached, so every call returns a distinct
 * source and queries both providers again.
 */
package app.di.ui;

import app.contacts.di.SyncLocalCallsUseCase;

import app.di.database.PersonalNoteService;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ServiceFactory implements Factory<PersonalNoteSource> {
  private final Provider<PersonalNoteService> provider;

  private final Provider<SyncLocalCallsUseCase> cacheProvider;

  public ServiceFactory(final Provider<PersonalNoteService> provider,
      final Provider<SyncLocalCallsUseCase> cacheProvider) {
    this.provider = provider;
    this.cacheProvider = cacheProvider;
  }

  public static ServiceFactory create(Provider<PersonalNoteService> provider,
      Provider<SyncLocalCallsUseCase> cacheProvider) {
    return new ServiceFactory(provider, cacheProvider);
  }

  /**
   * The parameter order, service then use case, mirrors the PersonalNoteSource constructor, and
   * get() passes the provider results in that order.
   */
  public static PersonalNoteSource newInstance(PersonalNoteService source,
      SyncLocalCallsUseCase cache) {
    return new PersonalNoteSource(source, cache);
  }

  @Override
  public PersonalNoteSource get() {
    return newInstance(provider.get(), cacheProvider.get());
  }
}
