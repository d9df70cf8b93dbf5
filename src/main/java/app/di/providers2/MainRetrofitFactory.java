package app.di.providers2;

import okhttp3.OkHttpClient;

import platform.d0_2;

import pp.d_2;
import pp.f_2;
import bq.a_2;

/**
 * Builds its value with module.provideLocalRetrofit, unlike the Core, Alt, Auth and Sync
 * factories, which each call a different module method with the same client type.
 */
public final class MainRetrofitFactory implements d_2<d0_2> {
  private final ApiModule module;

  private final a_2<OkHttpClient> okHttpClientProvider;

  public MainRetrofitFactory(ApiModule module, a_2<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public d0_2 get() {
    return provideMainRetrofit(module, okHttpClientProvider.get());
  }

  public static MainRetrofitFactory create(ApiModule module,
      a_2<OkHttpClient> okHttpClientProvider) {
    return new MainRetrofitFactory(module, okHttpClientProvider);
  }

  public static d0_2 provideMainRetrofit(ApiModule module, OkHttpClient okHttpClient) {
    return f_2.f(module.provideLocalRetrofit(okHttpClient));
  }
}
