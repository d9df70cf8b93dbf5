/*
 * Dagger factory yielding a CallApi: each get() resolves a Retrofit from the provider and hands it
 * to provideAnalytics, which calls module.provideCallApi.
 */
package app.di.providers2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;
import app.provider.service.CallApi;

public final class AnalyticsFactory implements Factory<CallApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AnalyticsFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CallApi get() {
    return provideAnalytics(module, retrofitProvider.get());
  }

  public static AnalyticsFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new AnalyticsFactory(module, retrofitProvider);
  }

  public static CallApi provideAnalytics(ApiModule module, Retrofit retrofit) {
    // A null result from the module method fails here with NullPointerException rather than later
    // at the injection site.
    return Preconditions.checkNotNullFromProvides(module.provideCallApi(retrofit));
  }
}
