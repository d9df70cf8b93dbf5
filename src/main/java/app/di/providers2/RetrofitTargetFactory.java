package app.di.providers2;

import pp.d_2;
import pp.f_2;
import bq.a_2;
import platform.d0_2;
import accountsettings2.AccountSettingsApi;

/**
 * Supplies AccountSettingsApi from module.provideUserSettingsApi. Each get() pulls a fresh value
 * from retrofitProvider; any sharing of instances depends on that provider.
 */
public final class RetrofitTargetFactory implements d_2<AccountSettingsApi> {
  private final ApiModule module;

  private final a_2<d0_2> retrofitProvider;

  public RetrofitTargetFactory(ApiModule module, a_2<d0_2> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AccountSettingsApi get() {
    return provideService(module, retrofitProvider.get());
  }

  public static RetrofitTargetFactory create(ApiModule module,
      a_2<d0_2> retrofitProvider) {
    return new RetrofitTargetFactory(module, retrofitProvider);
  }

  public static AccountSettingsApi provideService(ApiModule module, d0_2 retrofit) {
    return f_2.f(module.provideUserSettingsApi(retrofit));
  }
}
