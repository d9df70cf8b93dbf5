package app.di.providers2;

import pp.d_2;
import pp.f_2;
import bq.a_2;
import platform.d0_2;
import app.velnetec.VelneTecApi;

/**
 * Supplies VelneTecApi via module.provideVelneTecApi; the static
 * provideImageLoader takes the instance directly, for callers that bypass the provider.
 */
public final class ImageLoaderFactory implements d_2<VelneTecApi> {
  private final ApiModule module;

  private final a_2<d0_2> retrofitProvider;

  public ImageLoaderFactory(ApiModule module, a_2<d0_2> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public VelneTecApi get() {
    return provideImageLoader(module, retrofitProvider.get());
  }

  public static ImageLoaderFactory create(ApiModule module,
      a_2<d0_2> retrofitProvider) {
    return new ImageLoaderFactory(module, retrofitProvider);
  }

  public static VelneTecApi provideImageLoader(ApiModule module, d0_2 retrofit) {
    return f_2.f(module.provideVelneTecApi(retrofit));
  }
}
