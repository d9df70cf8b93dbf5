/*
 * Dagger factory for a BusinessCardMessageApi: each get() resolves a Retrofit from the provider
 * and hands it to providePreferences, which calls module.provideBusinessCardMessageApi.
 */
package app.di.providers2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;
import app.businesscard2.BusinessCardMessageApi;

public final class PreferencesFactory implements Factory<BusinessCardMessageApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public PreferencesFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BusinessCardMessageApi get() {
    return providePreferences(module, retrofitProvider.get());
  }

  public static PreferencesFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new PreferencesFactory(module, retrofitProvider);
  }

  public static BusinessCardMessageApi providePreferences(ApiModule module, Retrofit retrofit) {
    // Can be called directly with an already resolved Retrofit; a null module result throws
    // NullPointerException here instead of being injected.
    return Preconditions.checkNotNullFromProvides(module.provideBusinessCardMessageApi(retrofit));
  }
}
