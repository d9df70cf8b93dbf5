package app.di.providers2;

import pp.d_2;
import pp.f_2;
import bq.a_2;
import platform.d0_2;
import enrichment.api.EnrichmentApi;

/**
 * Supplies EnrichmentApi through module.provideEnrichmentApi; retrofitProvider is resolved lazily
 * inside get() rather than when the factory is built.
 */
public final class LoggerFactory implements d_2<EnrichmentApi> {
  private final ApiModule module;

  private final a_2<d0_2> retrofitProvider;

  public LoggerFactory(ApiModule module, a_2<d0_2> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public EnrichmentApi get() {
    return provideLogger(module, retrofitProvider.get());
  }

  public static LoggerFactory create(ApiModule module,
      a_2<d0_2> retrofitProvider) {
    return new LoggerFactory(module, retrofitProvider);
  }

  public static EnrichmentApi provideLogger(ApiModule module, d0_2 retrofit) {
    return f_2.f(module.provideEnrichmentApi(retrofit));
  }
}
