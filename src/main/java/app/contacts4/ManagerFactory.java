/*
 * Supplies CheckExtendedDataIntegrityUseCase objects to Dagger. Each get resolves a Context and
 * the app.contacts.dao ContactRepository, then passes both to newInstance, which calls the use
 * case's constructor. DatabaseFactory takes the result as one of its inputs.
 */
package app.contacts4;

import android.content.Context;

import app.contacts.dao.ContactRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ManagerFactory implements Factory<CheckExtendedDataIntegrityUseCase> {
  private final Provider<Context> context;

  /**
   * The simple name here refers to the app.contacts.dao type, which the import selects.
   */
  private final Provider<ContactRepository> contactRepository;

  public ManagerFactory(Provider<Context> context, Provider<ContactRepository> contactRepository) {
    this.context = context;
    this.contactRepository = contactRepository;
  }

  public static ManagerFactory create(Provider<Context> context,
      Provider<ContactRepository> contactRepository) {
    return new ManagerFactory(context, contactRepository);
  }

  public static CheckExtendedDataIntegrityUseCase newInstance(Context context,
      ContactRepository contactRepository) {
    return new CheckExtendedDataIntegrityUseCase(context, contactRepository);
  }

  @Override
  public CheckExtendedDataIntegrityUseCase get() {
    // Returns a new use case on each call. The Context is resolved first, then the repository.
    return newInstance(context.get(), contactRepository.get());
  }
}
