package app.di.providers2;

import pp.d_2;
import pp.f_2;
import bq.a_2;
import platform.d0_2;
import app.account4.PushTokenApi;

/**
 * Supplies PushTokenApi from module.provideSettingsApi; retrofitProvider is asked for a value on
 * every get(), never at construction.
 */
public final class SettingsFactory implements d_2<PushTokenApi> {
  private final ApiModule module;

  private final a_2<d0_2> retrofitProvider;

  public SettingsFactory(ApiModule module, a_2<d0_2> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PushTokenApi get() {
    return provideSettings(module, retrofitProvider.get());
  }

  public static SettingsFactory create(ApiModule module, a_2<d0_2> retrofitProvider) {
    return new SettingsFactory(module, retrofitProvider);
  }

  public static PushTokenApi provideSettings(ApiModule module, d0_2 retrofit) {
    return f_2.f(module.provideSettingsApi(retrofit));
  }
}
