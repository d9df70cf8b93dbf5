/*
 * Creates ContactMapper instances from a ContactExtendedRemoteDataConverter and a
 * LocalContactRepository, each fetched from its provider when get() runs. ContactMapper is also
 * the type that CallersInfoUseCaseFactory takes as its third dependency.
 */
package app.calls.di2;

import ai.sync.calls.common.data.contacts.converter.ContactExtendedRemoteDataConverter;
import ai.sync.calls.common.data.contacts.local.LocalContactRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContactFactory implements Factory<ContactMapper> {
  private final Provider<ContactExtendedRemoteDataConverter> converterProvider;

  private final Provider<LocalContactRepository> contactsRepositoryProvider;

  public ContactFactory(Provider<ContactExtendedRemoteDataConverter> converterProvider,
      Provider<LocalContactRepository> contactsRepositoryProvider) {
    this.converterProvider = converterProvider;
    this.contactsRepositoryProvider = contactsRepositoryProvider;
  }

  public static ContactFactory create(
      Provider<ContactExtendedRemoteDataConverter> converterProvider,
      Provider<LocalContactRepository> contactsRepositoryProvider) {
    return new ContactFactory(converterProvider, contactsRepositoryProvider);
  }

  public static ContactMapper provideInstance(ContactExtendedRemoteDataConverter converter,
      LocalContactRepository contactsRepository) {
    return new ContactMapper(converter, contactsRepository);
  }

  @Override
  public ContactMapper get() {
    // Both dependencies are looked up on each call, so the factory never holds a converter or
    // repository of its own.
    return provideInstance(converterProvider.get(), contactsRepositoryProvider.get());
  }
}
