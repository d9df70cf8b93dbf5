/*
 * Dagger factory for a Retrofit: each get() fetches an OkHttpClient from the provider and passes
 * it to provideRetrofit, which builds through module.provideCallsApiV1Retrofit.
 */
package app.di.providers2;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CoreRetrofitFactory implements Factory<Retrofit> {
  private final ApiModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public CoreRetrofitFactory(ApiModule module, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    // The client is resolved at call time, not at construction, so building this factory never
    // touches the OkHttpClient provider.
    return provideRetrofit(module, okHttpClientProvider.get());
  }

  public static CoreRetrofitFactory create(ApiModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new CoreRetrofitFactory(module, okHttpClientProvider);
  }

  public static Retrofit provideRetrofit(ApiModule module, OkHttpClient okHttpClient) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(module.provideCallsApiV1Retrofit(okHttpClient));
  }
}
