/*
 * Supplies ContactCallMerger for Dagger, built from a DeviceContactRepository and a
 * PhoneFormatter. get resolves both providers at call time and constructs through newInstance,
 * which other code can call directly when both values are already at hand.
 */
package app.calllog.merge;

import app.devicecontacts.DeviceContactRepository;

import app.util2.PhoneFormatter;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ContactRepositoryFactory implements Factory<ContactCallMerger> {
  private final Provider<DeviceContactRepository> repositoryProvider;

  private final Provider<PhoneFormatter> prefsProvider;

  public ContactRepositoryFactory(Provider<DeviceContactRepository> repositoryProvider,
      Provider<PhoneFormatter> prefsProvider) {
    this.repositoryProvider = repositoryProvider;
    this.prefsProvider = prefsProvider;
  }

  public static ContactRepositoryFactory create(
      Provider<DeviceContactRepository> repositoryProvider,
      Provider<PhoneFormatter> prefsProvider) {
    return new ContactRepositoryFactory(repositoryProvider, prefsProvider);
  }

  public static ContactCallMerger newInstance(DeviceContactRepository repository,
      PhoneFormatter prefs) {
    // Repository first, formatter second, matching the ContactCallMerger constructor.
    return new ContactCallMerger(repository, prefs);
  }

  @Override
  public ContactCallMerger get() {
    return newInstance(repositoryProvider.get(), prefsProvider.get());
  }
}
