/*
 * Dagger factory for an HttpService: get() fetches a Retrofit from the provider on each call and
 * hands it to provideHttpService, which calls the module method of the same name.
 */
package app.di.providers2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;
import remote.HttpService;

public final class HttpServiceFactory implements Factory<HttpService> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public HttpServiceFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public HttpService get() {
    return provideHttpService(module, retrofitProvider.get());
  }

  public static HttpServiceFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new HttpServiceFactory(module, retrofitProvider);
  }

  public static HttpService provideHttpService(ApiModule module, Retrofit retrofit) {
    // A null return from the module method becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(module.provideHttpService(retrofit));
  }
}
