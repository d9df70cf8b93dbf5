/*
 * Dagger factory for a NotificationsApi: each get() takes a Retrofit from the provider and passes
 * it to provideDeviceInfo, which calls module.provideNotificationsApi.
 */
package app.di.providers2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;
import app.di.data.NotificationsApi;

public final class DeviceInfoFactory implements Factory<NotificationsApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public DeviceInfoFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public NotificationsApi get() {
    return provideDeviceInfo(module, retrofitProvider.get());
  }

  public static DeviceInfoFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new DeviceInfoFactory(module, retrofitProvider);
  }

  public static NotificationsApi provideDeviceInfo(ApiModule module, Retrofit retrofit) {
    // Callable directly with an already resolved Retrofit; throws NullPointerException if the
    // module returns null.
    return Preconditions.checkNotNullFromProvides(module.provideNotificationsApi(retrofit));
  }
}
