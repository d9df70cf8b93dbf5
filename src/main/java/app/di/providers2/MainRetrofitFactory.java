/*
 * Dagger factory for a Retrofit: get() fetches an OkHttpClient from the provider each time and
 * passes it to provideMainRetrofit, which builds through module.provideLocalRetrofit.
 */
package app.di.providers2;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MainRetrofitFactory implements Factory<Retrofit> {
  private final ApiModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public MainRetrofitFactory(ApiModule module, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    // The OkHttpClient is looked up on every call rather than held, so this factory keeps only the
    // module and the provider.
    return provideMainRetrofit(module, okHttpClientProvider.get());
  }

  public static MainRetrofitFactory create(ApiModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new MainRetrofitFactory(module, okHttpClientProvider);
  }

  public static Retrofit provideMainRetrofit(ApiModule module, OkHttpClient okHttpClient) {
    // Throws NullPointerException if module.provideLocalRetrofit returns null.
    return Preconditions.checkNotNullFromProvides(module.provideLocalRetrofit(okHttpClient));
  }
}
