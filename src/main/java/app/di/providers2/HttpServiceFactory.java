package app.di.providers2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import platform.d0_2;
import remote.HttpService;

/**
 * Supplies HttpService through module.provideHttpService; the static provideHttpService lets a
 * caller that already holds the instance skip the provider.
 */
public final class HttpServiceFactory implements Factory<HttpService> {
  private final ApiModule module;

  private final Provider<d0_2> retrofitProvider;

  public HttpServiceFactory(ApiModule module, Provider<d0_2> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public HttpService get() {
    return provideHttpService(module, retrofitProvider.get());
  }

  public static HttpServiceFactory create(ApiModule module,
      Provider<d0_2> retrofitProvider) {
    return new HttpServiceFactory(module, retrofitProvider);
  }

  public static HttpService provideHttpService(ApiModule module, d0_2 retrofit) {
    return Preconditions.checkNotNullFromProvides(module.provideHttpService(retrofit));
  }
}
