/*
 * Dagger factory yielding an EnrichmentApi: each get() takes a Retrofit from the provider and
 * passes it to provideLogger, which calls module.provideEnrichmentApi.
 */
package app.di.providers2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;
import enrichment.api.EnrichmentApi;

public final class LoggerFactory implements Factory<EnrichmentApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public LoggerFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public EnrichmentApi get() {
    return provideLogger(module, retrofitProvider.get());
  }

  public static LoggerFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new LoggerFactory(module, retrofitProvider);
  }

  public static EnrichmentApi provideLogger(ApiModule module, Retrofit retrofit) {
    // checkNotNullFromProvides fails fast on a null module result instead of injecting it.
    return Preconditions.checkNotNullFromProvides(module.provideEnrichmentApi(retrofit));
  }
}
