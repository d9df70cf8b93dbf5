package app.di.providers2;

import pp.d_2;
import pp.f_2;
import bq.a_2;
import platform.d0_2;
import app.businesscard2.BusinessCardMessageApi;

/**
 * Supplies BusinessCardMessageApi from module.provideBusinessCardMessageApi; the provider is read
 * at get() time, not in the constructor, so construction order does not matter.
 */
public final class PreferencesFactory implements d_2<BusinessCardMessageApi> {
  private final ApiModule module;

  private final a_2<d0_2> retrofitProvider;

  public PreferencesFactory(ApiModule module, a_2<d0_2> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BusinessCardMessageApi get() {
    return providePreferences(module, retrofitProvider.get());
  }

  public static PreferencesFactory create(ApiModule module,
      a_2<d0_2> retrofitProvider) {
    return new PreferencesFactory(module, retrofitProvider);
  }

  public static BusinessCardMessageApi providePreferences(ApiModule module, d0_2 retrofit) {
    return f_2.f(module.provideBusinessCardMessageApi(retrofit));
  }
}
