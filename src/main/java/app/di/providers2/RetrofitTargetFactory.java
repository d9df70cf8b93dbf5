package app.di.providers2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import platform.d0_2;
import accountsettings2.AccountSettingsApi;

/**
 * Supplies AccountSettingsApi from module.provideUserSettingsApi. Each get() pulls a fresh value
 * from retrofitProvider; any sharing of instances depends on that provider.
 */
public final class RetrofitTargetFactory implements Factory<AccountSettingsApi> {
  private final ApiModule module;

  private final Provider<d0_2> retrofitProvider;

  public RetrofitTargetFactory(ApiModule module, Provider<d0_2> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AccountSettingsApi get() {
    return provideService(module, retrofitProvider.get());
  }

  public static RetrofitTargetFactory create(ApiModule module,
      Provider<d0_2> retrofitProvider) {
    return new RetrofitTargetFactory(module, retrofitProvider);
  }

  public static AccountSettingsApi provideService(ApiModule module, d0_2 retrofit) {
    return Preconditions.checkNotNullFromProvides(module.provideUserSettingsApi(retrofit));
  }
}
