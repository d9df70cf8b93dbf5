/*
 * Builds a ContactOperationsBuilder from an Android Context, the dao ContactRepository and a
 * PhoneFormatter. Three providers are held and resolved in that order on each get, and newInstance
 * passes the ready values straight to the constructor. The static create is the entry point that
 * wraps the providers into a factory.
 */
package app.contacts.device;

import android.content.Context;

import app.contacts.dao.ContactRepository;

import app.util2.PhoneFormatter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContextDependencyFactory implements Factory<ContactOperationsBuilder> {
  private final Provider<Context> contextProvider;

  /**
   * This is the app.contacts.dao repository, a different type from the contact2 ContactRepository
   * that ExportContactsToPhoneBookUseCaseFactory also takes.
   */
  private final Provider<ContactRepository> contactRepositoryProvider;

  private final Provider<PhoneFormatter> phoneFormatterProvider;

  public ContextDependencyFactory(Provider<Context> contextProvider,
      Provider<ContactRepository> contactRepositoryProvider,
      Provider<PhoneFormatter> phoneFormatterProvider) {
    this.contextProvider = contextProvider;
    this.contactRepositoryProvider = contactRepositoryProvider;
    this.phoneFormatterProvider = phoneFormatterProvider;
  }

  @Override
  public ContactOperationsBuilder get() {
    // Each call yields a new builder, built from the values the three providers return at that
    // moment.
    return newInstance(contextProvider.get(), contactRepositoryProvider.get(), phoneFormatterProvider.get());
  }

  public static ContextDependencyFactory create(Provider<Context> contextProvider,
      Provider<ContactRepository> contactRepositoryProvider,
      Provider<PhoneFormatter> phoneFormatterProvider) {
    return new ContextDependencyFactory(contextProvider, contactRepositoryProvider, phoneFormatterProvider);
  }

  public static ContactOperationsBuilder newInstance(Context context,
      ContactRepository contactRepository, PhoneFormatter phoneFormatter) {
    return new ContactOperationsBuilder(context, contactRepository, phoneFormatter);
  }
}
