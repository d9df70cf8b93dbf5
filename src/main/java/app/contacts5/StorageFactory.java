/*
 * Supplies a ContactNameFetcher for Dagger, built around a contact2 ContactRepository taken from
 * the held provider.
 */
package app.contacts5;

import javax.inject.Provider;

import contact2.ContactRepository;

import dagger.internal.Factory;

public final class StorageFactory implements Factory<ContactNameFetcher> {
  private final Provider<ContactRepository> storageProvider;

  public StorageFactory(Provider<ContactRepository> storageProvider) {
    this.storageProvider = storageProvider;
  }

  public static StorageFactory create(Provider<ContactRepository> storageProvider) {
    return new StorageFactory(storageProvider);
  }

  public static ContactNameFetcher newInstance(ContactRepository contactRepository) {
    return new ContactNameFetcher(contactRepository);
  }

  @Override
  public ContactNameFetcher get() {
    // A new fetcher is built on each call; how long the repository lives is decided by its
    // provider, not here.
    return newInstance(storageProvider.get());
  }
}
