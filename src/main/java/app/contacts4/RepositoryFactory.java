/*
 * Supplies ContactInfoLoader objects to Dagger. The loader is built from two different classes
 * that are both named ContactRepository, one from contact2 and one from app.contacts.dao. get
 * resolves both and passes them to newInstance in that order. DatabaseFactory takes the loader as
 * one of its inputs.
 */
package app.contacts4;

import app.contacts.dao.ContactRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class RepositoryFactory implements Factory<ContactInfoLoader> {
  /**
   * The type is written in full because the import makes the simple name ContactRepository mean
   * the app.contacts.dao class. The field name is kept as it stands even though it does not match
   * the type.
   */
  private final Provider<contact2.ContactRepository> contactInfoUseCase;

  private final Provider<ContactRepository> contactRepository;

  public RepositoryFactory(Provider<contact2.ContactRepository> contactInfoUseCase,
      Provider<ContactRepository> contactRepository) {
    this.contactInfoUseCase = contactInfoUseCase;
    this.contactRepository = contactRepository;
  }

  public static RepositoryFactory create(
      Provider<contact2.ContactRepository> contactInfoUseCase,
      Provider<ContactRepository> contactRepository) {
    return new RepositoryFactory(contactInfoUseCase, contactRepository);
  }

  public static ContactInfoLoader newInstance(contact2.ContactRepository contactInfoUseCase,
      ContactRepository contactRepository) {
    return new ContactInfoLoader(contactInfoUseCase, contactRepository);
  }

  @Override
  public ContactInfoLoader get() {
    // Returns a new loader on each call. Swapping the two arguments would not compile, because
    // their types differ.
    return newInstance(contactInfoUseCase.get(), contactRepository.get());
  }
}
