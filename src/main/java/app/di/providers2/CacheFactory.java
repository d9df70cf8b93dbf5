package app.di.providers2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import platform.d0_2;
import app.businesscard2.BusinessCardApi;

/**
 * Supplies BusinessCardApi via module.provideBusinessCardApi. Holds no state beyond the module and
 * provider, so instances of this factory are interchangeable.
 */
public final class CacheFactory implements Factory<BusinessCardApi> {
  private final ApiModule module;

  private final Provider<d0_2> retrofitProvider;

  public CacheFactory(ApiModule module, Provider<d0_2> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BusinessCardApi get() {
    return provideCache(module, retrofitProvider.get());
  }

  public static CacheFactory create(ApiModule module,
      Provider<d0_2> retrofitProvider) {
    return new CacheFactory(module, retrofitProvider);
  }

  public static BusinessCardApi provideCache(ApiModule module, d0_2 retrofit) {
    return Preconditions.checkNotNullFromProvides(module.provideBusinessCardApi(retrofit));
  }
}
