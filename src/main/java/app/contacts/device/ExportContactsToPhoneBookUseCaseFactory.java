/*
 * Builds an ExportContactsToPhoneBookUseCase from six dependencies: user storage, the collab tag
 * board repository, an AccountSettingsView, two different ContactRepository types and a
 * DeviceContactWriter. Each is held as a provider and resolved in declaration order on every get.
 * newInstance hands the ready values to the use case constructor in that same order, and create
 * wraps the six providers into a factory.
 */
package app.contacts.device;

import ai.sync.calls.phonebook.ExportContactsToPhoneBookUseCase;

import accountsettings2.AccountSettingsView;

import app.collab.talvimex.CollabTagBoardRepository;

import app.context.di.UserStorage;

import contact2.ContactRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExportContactsToPhoneBookUseCaseFactory implements Factory<ExportContactsToPhoneBookUseCase> {
  private final Provider<UserStorage> userStorageProvider;

  private final Provider<CollabTagBoardRepository> collabTagBoardRepositoryProvider;

  private final Provider<AccountSettingsView> accountSettingsViewProvider;

  /**
   * This is contact2.ContactRepository, imported by its short name; the dao variant below needs
   * its fully qualified name because the two simple names clash.
   */
  private final Provider<ContactRepository> contactRepositoryProvider;

  private final Provider<app.contacts.dao.ContactRepository> daoContactRepositoryProvider;

  /**
   * Named writeOperations, this supplies a DeviceContactWriter, the type ConfigurationFactory
   * builds from a DeviceContactRepository.
   */
  private final Provider<DeviceContactWriter> writeOperationsProvider;

  public ExportContactsToPhoneBookUseCaseFactory(Provider<UserStorage> userStorageProvider,
      Provider<CollabTagBoardRepository> collabTagBoardRepositoryProvider, Provider<AccountSettingsView> accountSettingsViewProvider,
      Provider<ContactRepository> contactRepositoryProvider,
      Provider<app.contacts.dao.ContactRepository> daoContactRepositoryProvider,
      Provider<DeviceContactWriter> writeOperationsProvider) {
    this.userStorageProvider = userStorageProvider;
    this.collabTagBoardRepositoryProvider = collabTagBoardRepositoryProvider;
    this.accountSettingsViewProvider = accountSettingsViewProvider;
    this.contactRepositoryProvider = contactRepositoryProvider;
    this.daoContactRepositoryProvider = daoContactRepositoryProvider;
    this.writeOperationsProvider = writeOperationsProvider;
  }

  @Override
  public ExportContactsToPhoneBookUseCase get() {
    // The six providers are resolved left to right, so if a later provider throws, the earlier
    // ones have already been resolved and no use case is built.
    return newInstance(userStorageProvider.get(), collabTagBoardRepositoryProvider.get(), accountSettingsViewProvider.get(), contactRepositoryProvider.get(), daoContactRepositoryProvider.get(), writeOperationsProvider.get());
  }

  public static ExportContactsToPhoneBookUseCaseFactory create(
      Provider<UserStorage> userStorageProvider, Provider<CollabTagBoardRepository> collabTagBoardRepositoryProvider,
      Provider<AccountSettingsView> accountSettingsViewProvider,
      Provider<ContactRepository> contactRepositoryProvider,
      Provider<app.contacts.dao.ContactRepository> daoContactRepositoryProvider,
      Provider<DeviceContactWriter> writeOperationsProvider) {
    return new ExportContactsToPhoneBookUseCaseFactory(userStorageProvider, collabTagBoardRepositoryProvider, accountSettingsViewProvider, contactRepositoryProvider, daoContactRepositoryProvider, writeOperationsProvider);
  }

  /**
   * All six parameter types are distinct, so passing arguments in the wrong order fails to compile
   * rather than wiring the wrong value; the two ContactRepository types differ only by package.
   */
  public static ExportContactsToPhoneBookUseCase newInstance(UserStorage userStorage,
      CollabTagBoardRepository collabTagBoardRepository, AccountSettingsView accountSettingsView,
      ContactRepository contactRepository, app.contacts.dao.ContactRepository daoContactRepository,
      DeviceContactWriter writeOperations) {
    return new ExportContactsToPhoneBookUseCase(userStorage, collabTagBoardRepository, accountSettingsView, contactRepository, daoContactRepository, writeOperations);
  }
}
