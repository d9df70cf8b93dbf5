/*
 * Dagger factory for a Retrofit built by module.provideCallsApiV2Retrofit from an OkHttpClient
 * that get() fetches from its provider each time it is called.
 */
package app.di.providers2;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AuthRetrofitFactory implements Factory<Retrofit> {
  private final ApiModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public AuthRetrofitFactory(ApiModule module, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    // The provider is queried on every get(), so whether the same client comes back depends on
    // that provider's own binding.
    return provideAuthRetrofit(module, okHttpClientProvider.get());
  }

  public static AuthRetrofitFactory create(ApiModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new AuthRetrofitFactory(module, okHttpClientProvider);
  }

  public static Retrofit provideAuthRetrofit(ApiModule module, OkHttpClient okHttpClient) {
    // Throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(module.provideCallsApiV2Retrofit(okHttpClient));
  }
}
