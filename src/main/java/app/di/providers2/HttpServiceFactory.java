package app.di.providers2;

import pp.d_2;
import pp.f_2;
import bq.a_2;
import platform.d0_2;
import remote.HttpService;

/**
 * Supplies HttpService through module.provideHttpService; the static provideHttpService lets a
 * caller that already holds the instance skip the provider.
 */
public final class HttpServiceFactory implements d_2<HttpService> {
  private final ApiModule module;

  private final a_2<d0_2> retrofitProvider;

  public HttpServiceFactory(ApiModule module, a_2<d0_2> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public HttpService get() {
    return provideHttpService(module, retrofitProvider.get());
  }

  public static HttpServiceFactory create(ApiModule module,
      a_2<d0_2> retrofitProvider) {
    return new HttpServiceFactory(module, retrofitProvider);
  }

  public static HttpService provideHttpService(ApiModule module, d0_2 retrofit) {
    return f_2.f(module.provideHttpService(retrofit));
  }
}
