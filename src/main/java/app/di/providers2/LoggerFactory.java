package app.di.providers2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import platform.d0_2;
import enrichment.api.EnrichmentApi;

/**
 * Supplies EnrichmentApi through module.provideEnrichmentApi; retrofitProvider is resolved lazily
 * inside get() rather than when the factory is built.
 */
public final class LoggerFactory implements Factory<EnrichmentApi> {
  private final ApiModule module;

  private final Provider<d0_2> retrofitProvider;

  public LoggerFactory(ApiModule module, Provider<d0_2> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public EnrichmentApi get() {
    return provideLogger(module, retrofitProvider.get());
  }

  public static LoggerFactory create(ApiModule module,
      Provider<d0_2> retrofitProvider) {
    return new LoggerFactory(module, retrofitProvider);
  }

  public static EnrichmentApi provideLogger(ApiModule module, d0_2 retrofit) {
    return Preconditions.checkNotNullFromProvides(module.provideEnrichmentApi(retrofit));
  }
}
