package app.di.providers2;

import pp.d_2;
import pp.f_2;
import bq.a_2;
import platform.d0_2;
import app.upload.AmazonUploadApi;

/**
 * The class name aside, supplies AmazonUploadApi via module.provideAmazonImageUploadingApi; every
 * get() resolves retrofitProvider again and caches nothing in this class.
 */
public final class LinkServiceFactory implements d_2<AmazonUploadApi> {
  private final ApiModule module;

  private final a_2<d0_2> retrofitProvider;

  public LinkServiceFactory(ApiModule module, a_2<d0_2> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AmazonUploadApi get() {
    return provideLinkService(module, retrofitProvider.get());
  }

  public static LinkServiceFactory create(ApiModule module,
      a_2<d0_2> retrofitProvider) {
    return new LinkServiceFactory(module, retrofitProvider);
  }

  public static AmazonUploadApi provideLinkService(ApiModule module, d0_2 retrofit) {
    return f_2.f(module.provideAmazonImageUploadingApi(retrofit));
  }
}
