package app.di.providers2;

import pp.d_2;
import pp.f_2;
import bq.a_2;
import platform.d0_2;
import app.di.data.NotificationsApi;

/**
 * Supplies NotificationsApi from module.provideNotificationsApi; the static provideDeviceInfo lets
 * callers pass an instance directly instead of a provider.
 */
public final class DeviceInfoFactory implements d_2<NotificationsApi> {
  private final ApiModule module;

  private final a_2<d0_2> retrofitProvider;

  public DeviceInfoFactory(ApiModule module, a_2<d0_2> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public NotificationsApi get() {
    return provideDeviceInfo(module, retrofitProvider.get());
  }

  public static DeviceInfoFactory create(ApiModule module,
      a_2<d0_2> retrofitProvider) {
    return new DeviceInfoFactory(module, retrofitProvider);
  }

  public static NotificationsApi provideDeviceInfo(ApiModule module, d0_2 retrofit) {
    return f_2.f(module.provideNotificationsApi(retrofit));
  }
}
