/*
 * Builds DeviceContactImporter objects for Dagger from six providers. The factory stores the
 * providers, and get resolves each one in parameter order and hands the values to newInstance,
 * which calls the importer's constructor. The importer this factory produces is itself one of the
 * inputs that DatabaseFactory, in the same package, passes to ImportContactsUseCase.
 */
package app.contacts4;

import app.contacts.dao.ContactRepository;

import app.contacts5.DisabledContactFilter;

import app.devicecontacts.DeviceContactRepository;

import app.util2.PhoneFormatter;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class CallRepositoryFactory implements Factory<DeviceContactImporter> {
  private final Provider<PhoneFormatter> phoneFormatter;

  /**
   * This is the ContactRepository from app.contacts.dao. The contact2 type with the same simple
   * name is a different class.
   */
  private final Provider<ContactRepository> contactRepository;

  private final Provider<DeviceContactRepository> deviceContactRepository;

  private final Provider<DisabledContactFilter> disabledContactFilter;

  /**
   * The DeviceContactsHashStore that reaches the importer can come from PreferencesFactory, which
   * wraps a SharedPreferences instance.
   */
  private final Provider<DeviceContactsHashStore> deviceContactsHashStore;

  /**
   * SingletonFactory in this package is a Factory for ExecutorHolder and can serve as this
   * provider. Its get builds a new ExecutorHolder on every call.
   */
  private final Provider<ExecutorHolder> executorHolder;

  public CallRepositoryFactory(Provider<PhoneFormatter> phoneFormatter,
      Provider<ContactRepository> contactRepository,
      Provider<DeviceContactRepository> deviceContactRepository,
      Provider<DisabledContactFilter> disabledContactFilter,
      Provider<DeviceContactsHashStore> deviceContactsHashStore,
      Provider<ExecutorHolder> executorHolder) {
    this.phoneFormatter = phoneFormatter;
    this.contactRepository = contactRepository;
    this.deviceContactRepository = deviceContactRepository;
    this.disabledContactFilter = disabledContactFilter;
    this.deviceContactsHashStore = deviceContactsHashStore;
    this.executorHolder = executorHolder;
  }

  /**
   * Does the same as the constructor, taking the same six providers in the same order.
   */
  public static CallRepositoryFactory create(Provider<PhoneFormatter> phoneFormatter,
      Provider<ContactRepository> contactRepository,
      Provider<DeviceContactRepository> deviceContactRepository,
      Provider<DisabledContactFilter> disabledContactFilter,
      Provider<DeviceContactsHashStore> deviceContactsHashStore,
      Provider<ExecutorHolder> executorHolder) {
    return new CallRepositoryFactory(phoneFormatter, contactRepository, deviceContactRepository, disabledContactFilter, deviceContactsHashStore, executorHolder);
  }

  /**
   * Builds the importer from values that are already resolved, without a factory instance.
   */
  public static DeviceContactImporter newInstance(PhoneFormatter phoneFormatter,
      ContactRepository contactRepository, DeviceContactRepository deviceContactRepository,
      DisabledContactFilter disabledContactFilter, DeviceContactsHashStore deviceContactsHashStore,
      ExecutorHolder executorHolder) {
    return new DeviceContactImporter(phoneFormatter, contactRepository, deviceContactRepository, disabledContactFilter, deviceContactsHashStore, executorHolder);
  }

  @Override
  public DeviceContactImporter get() {
    // Returns a new importer on each call. Each provider is asked once per call, in parameter
    // order.
    return newInstance(phoneFormatter.get(), contactRepository.get(), deviceContactRepository.get(), disabledContactFilter.get(), deviceContactsHashStore.get(), executorHolder.get());
  }
}
