/*
 * Builds BusinessCardImageUploader instances for Dagger from four providers: context, business
 * card API, Amazon image uploader and business card repository. The component obtains the factory
 * through create, and each get call pulls a value from every provider and passes them to
 * newInstance. newInstance calls the uploader's constructor with the arguments in that same order.
 * Generated component code can also call newInstance directly when it already holds the four
 * dependencies.
 */
package app.businesscard4;

import android.content.Context;

import app.businesscard2.BusinessCardApi;
import app.businesscard3.BusinessCardRepository;
import app.upload.AmazonImageUploader;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ConfigurableFactory implements Factory<BusinessCardImageUploader> {
  private final Provider<Context> contextProvider;

  private final Provider<BusinessCardApi> businessCardApiProvider;

  private final Provider<AmazonImageUploader> amazonImageUploaderProvider;

  private final Provider<BusinessCardRepository> businessCardRepositoryProvider;

  public ConfigurableFactory(Provider<Context> contextProvider,
      Provider<BusinessCardApi> businessCardApiProvider, Provider<AmazonImageUploader> amazonImageUploaderProvider,
      Provider<BusinessCardRepository> businessCardRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.businessCardApiProvider = businessCardApiProvider;
    this.amazonImageUploaderProvider = amazonImageUploaderProvider;
    this.businessCardRepositoryProvider = businessCardRepositoryProvider;
  }

  /**
   * Resolves all four providers on every call and returns a new uploader each time, because this
   * factory keeps no cached instance.
   */
  @Override
  public BusinessCardImageUploader get() {
    return newInstance(contextProvider.get(), businessCardApiProvider.get(), amazonImageUploaderProvider.get(), businessCardRepositoryProvider.get());
  }

  public static ConfigurableFactory create(Provider<Context> contextProvider,
      Provider<BusinessCardApi> businessCardApiProvider, Provider<AmazonImageUploader> amazonImageUploaderProvider,
      Provider<BusinessCardRepository> businessCardRepositoryProvider) {
    return new ConfigurableFactory(contextProvider, businessCardApiProvider, amazonImageUploaderProvider, businessCardRepositoryProvider);
  }

  public static BusinessCardImageUploader newInstance(Context context, BusinessCardApi businessCardApi,
      AmazonImageUploader amazonImageUploader, BusinessCardRepository businessCardRepository) {
    return new BusinessCardImageUploader(context, businessCardApi, amazonImageUploader, businessCardRepository);
  }
}
