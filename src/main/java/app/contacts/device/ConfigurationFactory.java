/*
 * Builds a DeviceContactWriter around a DeviceContactRepository under Dagger's Factory contract:
 * the provider is stored at construction and resolved only when get runs.
 */
package app.contacts.device;

import app.devicecontacts.DeviceContactRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfigurationFactory implements Factory<DeviceContactWriter> {
  private final Provider<DeviceContactRepository> deviceContactRepositoryProvider;

  public ConfigurationFactory(Provider<DeviceContactRepository> deviceContactRepositoryProvider) {
    this.deviceContactRepositoryProvider = deviceContactRepositoryProvider;
  }

  @Override
  public DeviceContactWriter get() {
    // A new writer is constructed on every call; whether the repository is shared depends on its
    // provider.
    return newInstance(deviceContactRepositoryProvider.get());
  }

  public static ConfigurationFactory create(Provider<DeviceContactRepository> deviceContactRepositoryProvider) {
    return new ConfigurationFactory(deviceContactRepositoryProvider);
  }

  public static DeviceContactWriter newInstance(DeviceContactRepository deviceContactRepository) {
    return new DeviceContactWriter(deviceContactRepository);
  }
}
