package app.di.providers2;

import okhttp3.OkHttpClient;

import platform.d0_2;

import pp.d_2;
import pp.f_2;
import bq.a_2;

/**
 * Builds its value with module.provideCallsApiRetrofit, the sibling of the V1 and V2 methods used
 * by CoreRetrofitFactory and AuthRetrofitFactory.
 */
public final class AltRetrofitFactory implements d_2<d0_2> {
  private final ApiModule module;

  private final a_2<OkHttpClient> okHttpClientProvider;

  public AltRetrofitFactory(ApiModule module, a_2<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public d0_2 get() {
    return provideAltRetrofit(module, okHttpClientProvider.get());
  }

  public static AltRetrofitFactory create(ApiModule module,
      a_2<OkHttpClient> okHttpClientProvider) {
    return new AltRetrofitFactory(module, okHttpClientProvider);
  }

  public static d0_2 provideAltRetrofit(ApiModule module, OkHttpClient okHttpClient) {
    return f_2.f(module.provideCallsApiRetrofit(okHttpClient));
  }
}
