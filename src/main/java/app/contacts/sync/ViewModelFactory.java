/*
 * Produces a CustomFieldValueNetworkRepository, not a view model, from the custom-field values
 * API, user storage and this package's CustomFieldValueMapper, resolving all three providers on
 * each get(). The mapper is the sync-package wrapper that ConfigFactory builds, not the
 * app.factory class of the same simple name.
 */
package app.contacts.sync;

import app.context.di.UserStorage;
import app.factory.CustomFieldValuesApi;

public final class ViewModelFactory implements dagger.internal.Factory<CustomFieldValueNetworkRepository> {
  private final javax.inject.Provider<CustomFieldValuesApi> storageProvider;

  private final javax.inject.Provider<UserStorage> clockProvider;

  private final javax.inject.Provider<CustomFieldValueMapper> controllerProvider;

  public ViewModelFactory(javax.inject.Provider<CustomFieldValuesApi> storageProvider,
      javax.inject.Provider<UserStorage> clockProvider,
      javax.inject.Provider<CustomFieldValueMapper> controllerProvider) {
    this.storageProvider = storageProvider;
    this.clockProvider = clockProvider;
    this.controllerProvider = controllerProvider;
  }

  @Override
  public CustomFieldValueNetworkRepository get() {
    return newInstance(storageProvider.get(), clockProvider.get(), controllerProvider.get());
  }

  public static ViewModelFactory create(javax.inject.Provider<CustomFieldValuesApi> storageProvider,
      javax.inject.Provider<UserStorage> clockProvider,
      javax.inject.Provider<CustomFieldValueMapper> controllerProvider) {
    return new ViewModelFactory(storageProvider, clockProvider, controllerProvider);
  }

  public static CustomFieldValueNetworkRepository newInstance(CustomFieldValuesApi arg0,
      UserStorage arg1, CustomFieldValueMapper arg2) {
    // Returns a new repository per call, and nothing here checks the arguments for null.
    return new CustomFieldValueNetworkRepository(arg0, arg1, arg2);
  }
}
