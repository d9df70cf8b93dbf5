package app.di.providers2;

import okhttp3.OkHttpClient;

import platform.d0_2;

import pp.d_2;
import pp.f_2;
import bq.a_2;

/**
 * Builds its value with module.provideCallsApiSerializeNullsRetrofit, so services wired to this
 * factory get that module method's setup rather than the V1, V2 or local ones.
 */
public final class SyncRetrofitFactory implements d_2<d0_2> {
  private final ApiModule module;

  private final a_2<OkHttpClient> okHttpClientProvider;

  public SyncRetrofitFactory(ApiModule module, a_2<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public d0_2 get() {
    return provideSyncRetrofit(module, okHttpClientProvider.get());
  }

  public static SyncRetrofitFactory create(ApiModule module,
      a_2<OkHttpClient> okHttpClientProvider) {
    return new SyncRetrofitFactory(module, okHttpClientProvider);
  }

  public static d0_2 provideSyncRetrofit(ApiModule module, OkHttpClient okHttpClient) {
    return f_2.f(module.provideCallsApiSerializeNullsRetrofit(okHttpClient));
  }
}
