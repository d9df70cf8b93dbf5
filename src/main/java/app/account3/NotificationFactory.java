/*
 * Builds a new DeleteAccountViewModelImpl for each request from six providers held in final
 * fields. The constructor and create only store the providers, so no dependency is fetched until
 * get runs. get asks each provider once and passes the six results to newInstance, which calls the
 * DeleteAccountViewModelImpl constructor. Because newInstance is static, a caller that already
 * holds the six dependencies can build a view model without any providers.
 */
package app.account3;

import android.content.Context;

import analytics.AnalyticsTracker;

import syvifen.ProfileRepository;

import app.account.AccountDeletionGateway;

import app.account.AccountDeletionRepository;

import app.context.di.UserStorage;

import dagger.internal.Factory;

public final class NotificationFactory implements Factory<DeleteAccountViewModelImpl> {
  private final javax.inject.Provider<Context> contextProvider;

  private final javax.inject.Provider<UserStorage> apiProvider;

  private final javax.inject.Provider<ProfileRepository> cacheProvider;

  private final javax.inject.Provider<AccountDeletionGateway> bridgeProvider;

  private final javax.inject.Provider<AccountDeletionRepository> deletionRepositoryProvider;

  private final javax.inject.Provider<AnalyticsTracker> analyticsProvider;

  /**
   * Only stores the providers and never calls them, so creating the factory does not cause any
   * dependency to be built.
   */
  public NotificationFactory(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<UserStorage> apiProvider, javax.inject.Provider<ProfileRepository> cacheProvider,
      javax.inject.Provider<AccountDeletionGateway> bridgeProvider,
      javax.inject.Provider<AccountDeletionRepository> deletionRepositoryProvider,
      javax.inject.Provider<AnalyticsTracker> analyticsProvider) {
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
    this.cacheProvider = cacheProvider;
    this.bridgeProvider = bridgeProvider;
    this.deletionRepositoryProvider = deletionRepositoryProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static NotificationFactory create(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<UserStorage> apiProvider, javax.inject.Provider<ProfileRepository> cacheProvider,
      javax.inject.Provider<AccountDeletionGateway> bridgeProvider,
      javax.inject.Provider<AccountDeletionRepository> deletionRepositoryProvider,
      javax.inject.Provider<AnalyticsTracker> analyticsProvider) {
    return new NotificationFactory(contextProvider, apiProvider, cacheProvider, bridgeProvider, deletionRepositoryProvider, analyticsProvider);
  }

  public static DeleteAccountViewModelImpl newInstance(Context context, UserStorage api,
      ProfileRepository cache, AccountDeletionGateway bridge, AccountDeletionRepository deletionRepository,
      AnalyticsTracker analytics) {
    return new DeleteAccountViewModelImpl(context, api, cache, bridge, deletionRepository, analytics);
  }

  @Override
  public DeleteAccountViewModelImpl get() {
    // Java evaluates these arguments left to right, so contextProvider is asked first and
    // analyticsProvider last. An exception from any provider leaves get before the view model is
    // constructed.
    return newInstance(contextProvider.get(), apiProvider.get(), cacheProvider.get(), bridgeProvider.get(), deletionRepositoryProvider.get(), analyticsProvider.get());
  }
}
