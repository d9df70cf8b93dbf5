/*
 * Dagger factory for a PushTokenApi: each get() resolves a Retrofit from the provider and passes
 * it to provideSettings, which calls module.provideSettingsApi.
 */
package app.di.providers2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;
import app.account4.PushTokenApi;

public final class SettingsFactory implements Factory<PushTokenApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public SettingsFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PushTokenApi get() {
    return provideSettings(module, retrofitProvider.get());
  }

  public static SettingsFactory create(ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new SettingsFactory(module, retrofitProvider);
  }

  public static PushTokenApi provideSettings(ApiModule module, Retrofit retrofit) {
    // checkNotNullFromProvides turns a null module result into an immediate NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideSettingsApi(retrofit));
  }
}
