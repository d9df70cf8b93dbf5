/*
 * Plugs into the Dagger graph as a Factory: create() stores the module and a Retrofit provider,
 * and each get() resolves the Retrofit afresh before building the api.
 */
package app.di.providers2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;
import app.velnetec.VelneTecApi;

/**
 * Supplies VelneTecApi via module.provideVelneTecApi; the static
 * provideImageLoader takes the instance directly, for callers that bypass the provider.
 */
public final class ImageLoaderFactory implements Factory<VelneTecApi> {
  /**
   * Holds no state of its own; every get() calls through this module again.
   */
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ImageLoaderFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public VelneTecApi get() {
    // Asks the provider on every call, so repeated get() calls may or may not share one Retrofit,
    // depending on that provider.
    return provideImageLoader(module, retrofitProvider.get());
  }

  public static ImageLoaderFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ImageLoaderFactory(module, retrofitProvider);
  }

  public static VelneTecApi provideImageLoader(ApiModule module, Retrofit retrofit) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null, so a null
    // VelneTecApi is never handed out.
    return Preconditions.checkNotNullFromProvides(module.provideVelneTecApi(retrofit));
  }
}
