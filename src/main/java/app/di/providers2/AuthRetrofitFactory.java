package app.di.providers2;

import okhttp3.OkHttpClient;

import platform.d0_2;

import pp.d_2;
import pp.f_2;
import bq.a_2;

/**
 * Builds its value with module.provideCallsApiV2Retrofit; the client comes from
 * okHttpClientProvider on each get(), so it follows that provider's scope.
 */
public final class AuthRetrofitFactory implements d_2<d0_2> {
  private final ApiModule module;

  private final a_2<OkHttpClient> okHttpClientProvider;

  public AuthRetrofitFactory(ApiModule module, a_2<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public d0_2 get() {
    return provideAuthRetrofit(module, okHttpClientProvider.get());
  }

  public static AuthRetrofitFactory create(ApiModule module,
      a_2<OkHttpClient> okHttpClientProvider) {
    return new AuthRetrofitFactory(module, okHttpClientProvider);
  }

  public static d0_2 provideAuthRetrofit(ApiModule module, OkHttpClient okHttpClient) {
    return f_2.f(module.provideCallsApiV2Retrofit(okHttpClient));
  }
}
