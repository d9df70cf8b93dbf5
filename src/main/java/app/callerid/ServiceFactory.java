/*
 * Creates CallerBlockUseCaseImpl for Dagger from a DisableCallerStore, the contact2
 * ContactRepository and a DeviceContactsRepository. The providers are held unresolved; get
 * resolves one value from each per call and passes them through newInstance in that fixed order.
 */
package app.callerid;

import app.assistant2.DisableCallerStore;

import app.devicecontacts2.DeviceContactsRepository;

import javax.inject.Provider;

import contact2.ContactRepository;

import dagger.internal.Factory;

public final class ServiceFactory implements Factory<CallerBlockUseCaseImpl> {
  private final Provider<DisableCallerStore> clientProvider;

  private final Provider<ContactRepository> dbProvider;

  private final Provider<DeviceContactsRepository> configProvider;

  public ServiceFactory(Provider<DisableCallerStore> clientProvider,
      Provider<ContactRepository> dbProvider,
      Provider<DeviceContactsRepository> configProvider) {
    this.clientProvider = clientProvider;
    this.dbProvider = dbProvider;
    this.configProvider = configProvider;
  }

  public static ServiceFactory create(Provider<DisableCallerStore> clientProvider,
      Provider<ContactRepository> dbProvider,
      Provider<DeviceContactsRepository> configProvider) {
    return new ServiceFactory(clientProvider, dbProvider, configProvider);
  }

  public static CallerBlockUseCaseImpl newInstance(DisableCallerStore client,
      ContactRepository db, DeviceContactsRepository config) {
    // Lets other Dagger code build the use case directly from ready values, bypassing the
    // providers held by an instance of this factory.
    return new CallerBlockUseCaseImpl(client, db, config);
  }

  @Override
  public CallerBlockUseCaseImpl get() {
    return newInstance(clientProvider.get(), dbProvider.get(), configProvider.get());
  }
}
