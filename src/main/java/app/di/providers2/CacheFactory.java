package app.di.providers2;

import pp.d_2;
import pp.f_2;
import bq.a_2;
import platform.d0_2;
import app.businesscard2.BusinessCardApi;

/**
 * Supplies BusinessCardApi via module.provideBusinessCardApi. Holds no state beyond the module and
 * provider, so instances of this factory are interchangeable.
 */
public final class CacheFactory implements d_2<BusinessCardApi> {
  private final ApiModule module;

  private final a_2<d0_2> retrofitProvider;

  public CacheFactory(ApiModule module, a_2<d0_2> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BusinessCardApi get() {
    return provideCache(module, retrofitProvider.get());
  }

  public static CacheFactory create(ApiModule module,
      a_2<d0_2> retrofitProvider) {
    return new CacheFactory(module, retrofitProvider);
  }

  public static BusinessCardApi provideCache(ApiModule module, d0_2 retrofit) {
    return f_2.f(module.provideBusinessCardApi(retrofit));
  }
}
