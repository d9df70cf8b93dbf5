/*
 * Builds NotesListViewModel from a PersonalNoteService and a PersonalNoteMapper, each taken from
 * its own provider on every get(). ContextFactory in this package is one Provider of the mapper
 * type, and it too builds a new mapper per call.
 */
package app.di.ui;

import app.di.database.PersonalNoteService;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SecondServiceFactory implements Factory<NotesListViewModel> {
  private final Provider<PersonalNoteService> provider;

  private final Provider<PersonalNoteMapper> serviceProvider;

  public SecondServiceFactory(final Provider<PersonalNoteService> provider,
      final Provider<PersonalNoteMapper> serviceProvider) {
    this.provider = provider;
    this.serviceProvider = serviceProvider;
  }

  public static SecondServiceFactory create(Provider<PersonalNoteService> provider,
      Provider<PersonalNoteMapper> serviceProvider) {
    return new SecondServiceFactory(provider, serviceProvider);
  }

  public static NotesListViewModel newInstance(PersonalNoteService source,
      PersonalNoteMapper service) {
    return new NotesListViewModel(source, service);
  }

  @Override
  public NotesListViewModel get() {
    // The service provider is queried before the mapper provider; each call returns a distinct
    // view model.
    return newInstance(provider.get(), serviceProvider.get());
  }
}
