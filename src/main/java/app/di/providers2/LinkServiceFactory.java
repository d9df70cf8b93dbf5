package app.di.providers2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import platform.d0_2;
import app.upload.AmazonUploadApi;

/**
 * The class name aside, supplies AmazonUploadApi via module.provideAmazonImageUploadingApi; every
 * get() resolves retrofitProvider again and caches nothing in this class.
 */
public final class LinkServiceFactory implements Factory<AmazonUploadApi> {
  private final ApiModule module;

  private final Provider<d0_2> retrofitProvider;

  public LinkServiceFactory(ApiModule module, Provider<d0_2> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AmazonUploadApi get() {
    return provideLinkService(module, retrofitProvider.get());
  }

  public static LinkServiceFactory create(ApiModule module,
      Provider<d0_2> retrofitProvider) {
    return new LinkServiceFactory(module, retrofitProvider);
  }

  public static AmazonUploadApi provideLinkService(ApiModule module, d0_2 retrofit) {
    return Preconditions.checkNotNullFromProvides(module.provideAmazonImageUploadingApi(retrofit));
  }
}
