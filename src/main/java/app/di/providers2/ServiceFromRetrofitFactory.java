package app.di.providers2;

import pp.d_2;
import pp.f_2;
import bq.a_2;
import platform.d0_2;
import account.AccountApi;

/**
 * Supplies AccountApi from module.provideAccountApi. get() asks retrofitProvider anew each time,
 * so instance sharing is decided by that provider's scope.
 */
public final class ServiceFromRetrofitFactory implements d_2<AccountApi> {
  private final ApiModule module;

  private final a_2<d0_2> retrofitProvider;

  public ServiceFromRetrofitFactory(ApiModule module, a_2<d0_2> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AccountApi get() {
    return provideService(module, retrofitProvider.get());
  }

  public static ServiceFromRetrofitFactory create(ApiModule module,
      a_2<d0_2> retrofitProvider) {
    return new ServiceFromRetrofitFactory(module, retrofitProvider);
  }

  public static AccountApi provideService(ApiModule module, d0_2 retrofit) {
    return f_2.f(module.provideAccountApi(retrofit));
  }
}
