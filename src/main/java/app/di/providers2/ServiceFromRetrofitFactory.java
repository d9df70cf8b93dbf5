/*
 * Dagger factory for an AccountApi: each get() resolves a Retrofit from the provider and passes it
 * to provideService, which calls module.provideAccountApi.
 */
package app.di.providers2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;
import account.AccountApi;

public final class ServiceFromRetrofitFactory implements Factory<AccountApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ServiceFromRetrofitFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AccountApi get() {
    return provideService(module, retrofitProvider.get());
  }

  public static ServiceFromRetrofitFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ServiceFromRetrofitFactory(module, retrofitProvider);
  }

  public static AccountApi provideService(ApiModule module, Retrofit retrofit) {
    // A null from module.provideAccountApi fails here with NullPointerException rather than
    // reaching an injection site.
    return Preconditions.checkNotNullFromProvides(module.provideAccountApi(retrofit));
  }
}
