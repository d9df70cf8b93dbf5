package app.di.providers2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import platform.d0_2;
import account.AccountApi;

/**
 * Supplies AccountApi from module.provideAccountApi. get() asks retrofitProvider anew each time,
 * so instance sharing is decided by that provider's scope.
 */
public final class ServiceFromRetrofitFactory implements Factory<AccountApi> {
  private final ApiModule module;

  private final Provider<d0_2> retrofitProvider;

  public ServiceFromRetrofitFactory(ApiModule module, Provider<d0_2> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AccountApi get() {
    return provideService(module, retrofitProvider.get());
  }

  public static ServiceFromRetrofitFactory create(ApiModule module,
      Provider<d0_2> retrofitProvider) {
    return new ServiceFromRetrofitFactory(module, retrofitProvider);
  }

  public static AccountApi provideService(ApiModule module, d0_2 retrofit) {
    return Preconditions.checkNotNullFromProvides(module.provideAccountApi(retrofit));
  }
}
