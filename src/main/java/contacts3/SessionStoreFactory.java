/*
 * Dagger factory that builds ContactSearchRepository from providers of the DAO-package
 * ContactRepository, a ContactInfoApi, a DeviceContactRepository, a PhoneFormatter and
 * WorkspacePreferences. get resolves the five providers and passes them to newInstance, which
 * calls the repository constructor by position. The factory stores only the providers.
 */
package contacts3;

import app.contacts.dao.ContactRepository;
import app.devicecontacts.ContactInfoApi;
import app.devicecontacts.DeviceContactRepository;
import app.util2.PhoneFormatter;
import app.workspace2.WorkspacePreferences;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SessionStoreFactory implements Factory<ContactSearchRepository> {
  /**
   * This is app.contacts.dao.ContactRepository from the import, not the contact2.ContactRepository
   * that other factories here use. The two are separate types and cannot stand in for each other.
   */
  private final Provider<ContactRepository> contactRepository;

  private final Provider<ContactInfoApi> contactInfoApi;

  private final Provider<DeviceContactRepository> deviceContactRepository;

  private final Provider<PhoneFormatter> phoneFormatter;

  private final Provider<WorkspacePreferences> workspacePreferences;

  public SessionStoreFactory(Provider<ContactRepository> contactRepository,
      Provider<ContactInfoApi> contactInfoApi,
      Provider<DeviceContactRepository> deviceContactRepository,
      Provider<PhoneFormatter> phoneFormatter, Provider<WorkspacePreferences> workspacePreferences) {
    this.contactRepository = contactRepository;
    this.contactInfoApi = contactInfoApi;
    this.deviceContactRepository = deviceContactRepository;
    this.phoneFormatter = phoneFormatter;
    this.workspacePreferences = workspacePreferences;
  }

  public static SessionStoreFactory create(Provider<ContactRepository> contactRepository,
      Provider<ContactInfoApi> contactInfoApi,
      Provider<DeviceContactRepository> deviceContactRepository,
      Provider<PhoneFormatter> phoneFormatter, Provider<WorkspacePreferences> workspacePreferences) {
    return new SessionStoreFactory(contactRepository, contactInfoApi, deviceContactRepository, phoneFormatter, workspacePreferences);
  }

  public static ContactSearchRepository newInstance(ContactRepository contactRepository,
      ContactInfoApi contactInfoApi, DeviceContactRepository deviceContactRepository,
      PhoneFormatter phoneFormatter, WorkspacePreferences workspacePreferences) {
    // The argument order mirrors the ContactSearchRepository constructor, so both must change
    // together.
    return new ContactSearchRepository(contactRepository, contactInfoApi, deviceContactRepository, phoneFormatter, workspacePreferences);
  }

  @Override
  public ContactSearchRepository get() {
    // Each call asks the providers in parameter order and yields a new search repository.
    return newInstance(contactRepository.get(), contactInfoApi.get(), deviceContactRepository.get(), phoneFormatter.get(), workspacePreferences.get());
  }
}
