package app.di.providers2;

import okhttp3.OkHttpClient;

import platform.d0_2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies the value built by module.provideCallsApiV1Retrofit; the OkHttpClient is fetched from
 * its provider on every get(), with nothing cached here.
 */
public final class CoreRetrofitFactory implements Factory<d0_2> {
  private final ApiModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public CoreRetrofitFactory(ApiModule module, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public d0_2 get() {
    return provideRetrofit(module, okHttpClientProvider.get());
  }

  public static CoreRetrofitFactory create(ApiModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new CoreRetrofitFactory(module, okHttpClientProvider);
  }

  public static d0_2 provideRetrofit(ApiModule module, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(module.provideCallsApiV1Retrofit(okHttpClient));
  }
}
