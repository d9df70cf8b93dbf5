/*
 * Dagger factory producing a BusinessCardApi: get() resolves a Retrofit from the provider and
 * passes it to provideCache, which calls module.provideBusinessCardApi.
 */
package app.di.providers2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;
import app.businesscard2.BusinessCardApi;

public final class CacheFactory implements Factory<BusinessCardApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public CacheFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BusinessCardApi get() {
    return provideCache(module, retrofitProvider.get());
  }

  public static CacheFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new CacheFactory(module, retrofitProvider);
  }

  public static BusinessCardApi provideCache(ApiModule module, Retrofit retrofit) {
    // The static form can be called with an already resolved Retrofit; checkNotNullFromProvides
    // throws if the module returns null.
    return Preconditions.checkNotNullFromProvides(module.provideBusinessCardApi(retrofit));
  }
}
