/*
 * Dagger factory for a Retrofit: get() pulls an OkHttpClient from the injected provider on every
 * call and passes it to provideAltRetrofit, which builds the instance through
 * module.provideCallsApiRetrofit.
 */
package app.di.providers2;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AltRetrofitFactory implements Factory<Retrofit> {
  private final ApiModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public AltRetrofitFactory(ApiModule module, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    return provideAltRetrofit(module, okHttpClientProvider.get());
  }

  public static AltRetrofitFactory create(ApiModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new AltRetrofitFactory(module, okHttpClientProvider);
  }

  public static Retrofit provideAltRetrofit(ApiModule module, OkHttpClient okHttpClient) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so a null
    // Retrofit never reaches an injection site.
    return Preconditions.checkNotNullFromProvides(module.provideCallsApiRetrofit(okHttpClient));
  }
}
