/*
 * Supplies a ContactSaver for Dagger from a contact repository and workspace preferences. get()
 * resolves both providers, repository first, and newInstance passes them to the ContactSaver
 * constructor in that order.
 */
package app.contacts5;

import javax.inject.Provider;

import app.workspace2.WorkspacePreferences;

import contact2.ContactRepository;

import dagger.internal.Factory;

public final class ServiceFactory implements Factory<ContactSaver> {
  /**
   * This ContactRepository is the contact2 type, not the app.contacts.dao one that
   * MainComponentFactory uses.
   */
  private final Provider<ContactRepository> storageProvider;

  private final Provider<WorkspacePreferences> settingsProvider;

  public ServiceFactory(Provider<ContactRepository> storageProvider,
      Provider<WorkspacePreferences> settingsProvider) {
    this.storageProvider = storageProvider;
    this.settingsProvider = settingsProvider;
  }

  public static ServiceFactory create(Provider<ContactRepository> storageProvider,
      Provider<WorkspacePreferences> settingsProvider) {
    return new ServiceFactory(storageProvider, settingsProvider);
  }

  public static ContactSaver newInstance(ContactRepository contactRepository,
      WorkspacePreferences workspacePreferences) {
    return new ContactSaver(contactRepository, workspacePreferences);
  }

  @Override
  public ContactSaver get() {
    return newInstance(storageProvider.get(), settingsProvider.get());
  }
}
