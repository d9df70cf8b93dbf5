/*
 * Wraps a single ContactRepository provider and turns each get() call into a new
 * GetContactsShortInfoUseCase built around the resolved repository, while the static create and
 * provideInstance either wrap a provider or build directly from a repository instance.
 */
package app.calls.di2;

import app.contacts.dao.ContactRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SyncRepositoryFactory implements Factory<GetContactsShortInfoUseCase> {
  private final Provider<ContactRepository> sourceProvider;

  public SyncRepositoryFactory(Provider<ContactRepository> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  public static SyncRepositoryFactory create(Provider<ContactRepository> sourceProvider) {
    return new SyncRepositoryFactory(sourceProvider);
  }

  public static GetContactsShortInfoUseCase provideInstance(ContactRepository source) {
    return new GetContactsShortInfoUseCase(source);
  }

  @Override
  public GetContactsShortInfoUseCase get() {
    return provideInstance(sourceProvider.get());
  }
}
