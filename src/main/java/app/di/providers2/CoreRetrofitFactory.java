package app.di.providers2;

import okhttp3.OkHttpClient;

import platform.d0_2;

import pp.d_2;
import pp.f_2;
import bq.a_2;

/**
 * Supplies the value built by module.provideCallsApiV1Retrofit; the OkHttpClient is fetched from
 * its provider on every get(), with nothing cached here.
 */
public final class CoreRetrofitFactory implements d_2<d0_2> {
  private final ApiModule module;

  private final a_2<OkHttpClient> okHttpClientProvider;

  public CoreRetrofitFactory(ApiModule module, a_2<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public d0_2 get() {
    return provideRetrofit(module, okHttpClientProvider.get());
  }

  public static CoreRetrofitFactory create(ApiModule module,
      a_2<OkHttpClient> okHttpClientProvider) {
    return new CoreRetrofitFactory(module, okHttpClientProvider);
  }

  public static d0_2 provideRetrofit(ApiModule module, OkHttpClient okHttpClient) {
    return f_2.f(module.provideCallsApiV1Retrofit(okHttpClient));
  }
}
