/*
 * Dagger factory for an AmazonUploadApi: get() resolves a Retrofit from the provider and passes it
 * to provideLinkService, which calls module.provideAmazonImageUploadingApi.
 */
package app.di.providers2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;
import app.upload.AmazonUploadApi;

public final class LinkServiceFactory implements Factory<AmazonUploadApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public LinkServiceFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AmazonUploadApi get() {
    return provideLinkService(module, retrofitProvider.get());
  }

  public static LinkServiceFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new LinkServiceFactory(module, retrofitProvider);
  }

  public static AmazonUploadApi provideLinkService(ApiModule module, Retrofit retrofit) {
    // Throws NullPointerException if the module method returns null; otherwise the module's result
    // is returned as is.
    return Preconditions.checkNotNullFromProvides(module.provideAmazonImageUploadingApi(retrofit));
  }
}
