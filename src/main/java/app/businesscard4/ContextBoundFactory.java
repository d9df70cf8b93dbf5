/*
 * Supplies BusinessCardSlugChecker to Dagger by resolving context, user storage and business card
 * API providers and handing them to the checker's constructor. create wraps the three providers
 * once, while get builds a fresh checker per call.
 */
package app.businesscard4;

import android.content.Context;

import app.businesscard2.BusinessCardApi;
import app.context.di.UserStorage;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ContextBoundFactory implements Factory<BusinessCardSlugChecker> {
  private final Provider<Context> contextProvider;

  private final Provider<UserStorage> userStorageProvider;

  private final Provider<BusinessCardApi> businessCardApiProvider;

  public ContextBoundFactory(Provider<Context> contextProvider, Provider<UserStorage> userStorageProvider,
      Provider<BusinessCardApi> businessCardApiProvider) {
    this.contextProvider = contextProvider;
    this.userStorageProvider = userStorageProvider;
    this.businessCardApiProvider = businessCardApiProvider;
  }

  /**
   * The providers are read in constructor-argument order (context, user storage, API), so a
   * provider that throws stops construction before the later ones are queried.
   */
  @Override
  public BusinessCardSlugChecker get() {
    return newInstance(contextProvider.get(), userStorageProvider.get(), businessCardApiProvider.get());
  }

  public static ContextBoundFactory create(Provider<Context> contextProvider,
      Provider<UserStorage> userStorageProvider, Provider<BusinessCardApi> businessCardApiProvider) {
    return new ContextBoundFactory(contextProvider, userStorageProvider, businessCardApiProvider);
  }

  public static BusinessCardSlugChecker newInstance(Context context, UserStorage userStorage,
      BusinessCardApi businessCardApi) {
    return new BusinessCardSlugChecker(context, userStorage, businessCardApi);
  }
}
