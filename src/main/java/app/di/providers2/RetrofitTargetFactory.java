/*
 * Dagger factory for an AccountSettingsApi: get() fetches a Retrofit from the provider on every
 * call and passes it to provideService, which calls module.provideUserSettingsApi.
 */
package app.di.providers2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;
import accountsettings2.AccountSettingsApi;

public final class RetrofitTargetFactory implements Factory<AccountSettingsApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public RetrofitTargetFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AccountSettingsApi get() {
    return provideService(module, retrofitProvider.get());
  }

  public static RetrofitTargetFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new RetrofitTargetFactory(module, retrofitProvider);
  }

  public static AccountSettingsApi provideService(ApiModule module, Retrofit retrofit) {
    // checkNotNullFromProvides rejects a null result, so every successful call returns a non-null
    // AccountSettingsApi.
    return Preconditions.checkNotNullFromProvides(module.provideUserSettingsApi(retrofit));
  }
}
