/*
 * Builds ContactsShortInfoLoader from a LoadCallersInfoUseCase and a GetContactsShortInfoUseCase,
 * the types produced by LocalCallsRepositoryFactory and SyncRepositoryFactory. get() resolves both
 * providers and forwards them in that order through provideInstance to the constructor.
 */
package app.calls.di2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PresenterFactory implements Factory<ContactsShortInfoLoader> {
  private final Provider<LoadCallersInfoUseCase> sourceProvider;

  private final Provider<GetContactsShortInfoUseCase> keyProvider;

  public PresenterFactory(Provider<LoadCallersInfoUseCase> sourceProvider,
      Provider<GetContactsShortInfoUseCase> keyProvider) {
    this.sourceProvider = sourceProvider;
    this.keyProvider = keyProvider;
  }

  public static PresenterFactory create(Provider<LoadCallersInfoUseCase> sourceProvider,
      Provider<GetContactsShortInfoUseCase> keyProvider) {
    return new PresenterFactory(sourceProvider, keyProvider);
  }

  public static ContactsShortInfoLoader provideInstance(LoadCallersInfoUseCase source,
      GetContactsShortInfoUseCase key) {
    return new ContactsShortInfoLoader(source, key);
  }

  @Override
  public ContactsShortInfoLoader get() {
    // sourceProvider feeds the first constructor argument and keyProvider the second, and because
    // their types differ, swapping them would not compile.
    return provideInstance(sourceProvider.get(), keyProvider.get());
  }
}
