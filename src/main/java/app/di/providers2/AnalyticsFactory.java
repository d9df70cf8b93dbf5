package app.di.providers2;

import pp.d_2;
import pp.f_2;
import bq.a_2;
import platform.d0_2;
import app.provider.service.CallApi;

/**
 * Supplies CallApi through module.provideCallApi; retrofitProvider is only invoked inside get(),
 * never when the factory is constructed.
 */
public final class AnalyticsFactory implements d_2<CallApi> {
  private final ApiModule module;

  private final a_2<d0_2> retrofitProvider;

  public AnalyticsFactory(ApiModule module, a_2<d0_2> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CallApi get() {
    return provideAnalytics(module, retrofitProvider.get());
  }

  public static AnalyticsFactory create(ApiModule module,
      a_2<d0_2> retrofitProvider) {
    return new AnalyticsFactory(module, retrofitProvider);
  }

  public static CallApi provideAnalytics(ApiModule module, d0_2 retrofit) {
    return f_2.f(module.provideCallApi(retrofit));
  }
}
