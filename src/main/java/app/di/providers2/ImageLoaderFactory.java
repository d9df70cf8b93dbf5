package app.di.providers2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import platform.d0_2;
import app.velnetec.VelneTecApi;

/**
 * Supplies VelneTecApi via module.provideVelneTecApi; the static
 * provideImageLoader takes the instance directly, for callers that bypass the provider.
 */
public final class ImageLoaderFactory implements Factory<VelneTecApi> {
  private final ApiModule module;

  private final Provider<d0_2> retrofitProvider;

  public ImageLoaderFactory(ApiModule module, Provider<d0_2> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public VelneTecApi get() {
    return provideImageLoader(module, retrofitProvider.get());
  }

  public static ImageLoaderFactory create(ApiModule module,
      Provider<d0_2> retrofitProvider) {
    return new ImageLoaderFactory(module, retrofitProvider);
  }

  public static VelneTecApi provideImageLoader(ApiModule module, d0_2 retrofit) {
    return Preconditions.checkNotNullFromProvides(module.provideVelneTecApi(retrofit));
  }
}
