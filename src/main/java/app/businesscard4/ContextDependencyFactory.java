/*
 * Produces BusinessCardRepositoryImpl for Dagger, combining a context, the business card API, the
 * BusinessCardDao and user storage. The factory only stores providers; get resolves all four, and
 * newInstance forwards them to the repository constructor in the same order.
 */
package app.businesscard4;

import android.content.Context;

import app.businesscard2.BusinessCardApi;
import app.businesscard3.BusinessCardDao;
import app.context.di.UserStorage;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ContextDependencyFactory implements Factory<BusinessCardRepositoryImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<BusinessCardApi> businessCardApiProvider;

  private final Provider<BusinessCardDao> businessCardDaoProvider;

  private final Provider<UserStorage> userStorageProvider;

  public ContextDependencyFactory(Provider<Context> contextProvider,
      Provider<BusinessCardApi> businessCardApiProvider, Provider<BusinessCardDao> businessCardDaoProvider,
      Provider<UserStorage> userStorageProvider) {
    this.contextProvider = contextProvider;
    this.businessCardApiProvider = businessCardApiProvider;
    this.businessCardDaoProvider = businessCardDaoProvider;
    this.userStorageProvider = userStorageProvider;
  }

  /**
   * Every call yields a separate repository object with freshly resolved dependencies. The factory
   * holds no instance, so sharing one repository depends on how the component scopes this binding.
   */
  @Override
  public BusinessCardRepositoryImpl get() {
    return newInstance(contextProvider.get(), businessCardApiProvider.get(), businessCardDaoProvider.get(), userStorageProvider.get());
  }

  public static ContextDependencyFactory create(Provider<Context> contextProvider,
      Provider<BusinessCardApi> businessCardApiProvider, Provider<BusinessCardDao> businessCardDaoProvider,
      Provider<UserStorage> userStorageProvider) {
    return new ContextDependencyFactory(contextProvider, businessCardApiProvider, businessCardDaoProvider, userStorageProvider);
  }

  /**
   * Static so generated code can build the repository without a factory object when the four
   * dependencies are already in hand.
   */
  public static BusinessCardRepositoryImpl newInstance(Context context, BusinessCardApi businessCardApi,
      BusinessCardDao businessCardDao, UserStorage userStorage) {
    return new BusinessCardRepositoryImpl(context, businessCardApi, businessCardDao, userStorage);
  }
}
