/*
 * Dagger factory for a Retrofit: get() fetches an OkHttpClient from the provider on each call and
 * passes it to provideSyncRetrofit, which builds through
 * module.provideCallsApiSerializeNullsRetrofit.
 */
package app.di.providers2;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SyncRetrofitFactory implements Factory<Retrofit> {
  private final ApiModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public SyncRetrofitFactory(ApiModule module, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    // No instance is kept, so each call reaches both the provider and the module again.
    return provideSyncRetrofit(module, okHttpClientProvider.get());
  }

  public static SyncRetrofitFactory create(ApiModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new SyncRetrofitFactory(module, okHttpClientProvider);
  }

  public static Retrofit provideSyncRetrofit(ApiModule module, OkHttpClient okHttpClient) {
    // Throws NullPointerException if the module returns a null Retrofit.
    return Preconditions.checkNotNullFromProvides(module.provideCallsApiSerializeNullsRetrofit(okHttpClient));
  }
}
