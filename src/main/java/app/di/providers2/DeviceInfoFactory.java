package app.di.providers2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import platform.d0_2;
import app.di.data.NotificationsApi;

/**
 * Supplies NotificationsApi from module.provideNotificationsApi; the static provideDeviceInfo lets
 * callers pass an instance directly instead of a provider.
 */
public final class DeviceInfoFactory implements Factory<NotificationsApi> {
  private final ApiModule module;

  private final Provider<d0_2> retrofitProvider;

  public DeviceInfoFactory(ApiModule module, Provider<d0_2> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public NotificationsApi get() {
    return provideDeviceInfo(module, retrofitProvider.get());
  }

  public static DeviceInfoFactory create(ApiModule module,
      Provider<d0_2> retrofitProvider) {
    return new DeviceInfoFactory(module, retrofitProvider);
  }

  public static NotificationsApi provideDeviceInfo(ApiModule module, d0_2 retrofit) {
    return Preconditions.checkNotNullFromProvides(module.provideNotificationsApi(retrofit));
  }
}
