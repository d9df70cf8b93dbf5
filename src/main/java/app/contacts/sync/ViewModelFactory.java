package app.contacts.sync;

import app.context.di.UserStorage;
import app.factory.CustomFieldValuesApi;

/**
 * Builds a CustomFieldValueNetworkRepository, not a view model. The API, the UserStorage and the
 * mapper are resolved on each get(), in that order.
 */
public final class ViewModelFactory implements pp.d_2<CustomFieldValueNetworkRepository> {
  private final bq.a_2<CustomFieldValuesApi> storageProvider;

  /**
   * clockProvider supplies the UserStorage.
   */
  private final bq.a_2<UserStorage> clockProvider;

  private final bq.a_2<CustomFieldValueMapper> controllerProvider;

  public ViewModelFactory(bq.a_2<CustomFieldValuesApi> storageProvider,
      bq.a_2<UserStorage> clockProvider,
      bq.a_2<CustomFieldValueMapper> controllerProvider) {
    this.storageProvider = storageProvider;
    this.clockProvider = clockProvider;
    this.controllerProvider = controllerProvider;
  }

  @Override
  public CustomFieldValueNetworkRepository get() {
    return newInstance(storageProvider.get(), clockProvider.get(), controllerProvider.get());
  }

  public static ViewModelFactory create(bq.a_2<CustomFieldValuesApi> storageProvider,
      bq.a_2<UserStorage> clockProvider,
      bq.a_2<CustomFieldValueMapper> controllerProvider) {
    return new ViewModelFactory(storageProvider, clockProvider, controllerProvider);
  }

  public static CustomFieldValueNetworkRepository newInstance(CustomFieldValuesApi arg0,
      UserStorage arg1, CustomFieldValueMapper arg2) {
    return new CustomFieldValueNetworkRepository(arg0, arg1, arg2);
  }
}
