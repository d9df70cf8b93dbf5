package app.account3;

import android.content.Context;

import analytics.AnalyticsTracker;

import syvifen.ProfileRepository;

import app.account.AccountDeletionGateway;

import app.account.AccountDeletionRepository;

import app.context.di.UserStorage;

import pp.d_2;

/**
 * Builds DeleteAccountViewModelImpl, despite the class name. apiProvider gives UserStorage,
 * cacheProvider gives ProfileRepository and bridgeProvider gives AccountDeletionGateway.
 */
public final class NotificationFactory implements d_2<DeleteAccountViewModelImpl> {
  private final bq.a_2<Context> contextProvider;

  private final bq.a_2<UserStorage> apiProvider;

  private final bq.a_2<ProfileRepository> cacheProvider;

  private final bq.a_2<AccountDeletionGateway> bridgeProvider;

  private final bq.a_2<AccountDeletionRepository> deletionRepositoryProvider;

  private final bq.a_2<AnalyticsTracker> analyticsProvider;

  public NotificationFactory(bq.a_2<Context> contextProvider,
      bq.a_2<UserStorage> apiProvider, bq.a_2<ProfileRepository> cacheProvider,
      bq.a_2<AccountDeletionGateway> bridgeProvider,
      bq.a_2<AccountDeletionRepository> deletionRepositoryProvider,
      bq.a_2<AnalyticsTracker> analyticsProvider) {
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
    this.cacheProvider = cacheProvider;
    this.bridgeProvider = bridgeProvider;
    this.deletionRepositoryProvider = deletionRepositoryProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static NotificationFactory create(bq.a_2<Context> contextProvider,
      bq.a_2<UserStorage> apiProvider, bq.a_2<ProfileRepository> cacheProvider,
      bq.a_2<AccountDeletionGateway> bridgeProvider,
      bq.a_2<AccountDeletionRepository> deletionRepositoryProvider,
      bq.a_2<AnalyticsTracker> analyticsProvider) {
    return new NotificationFactory(contextProvider, apiProvider, cacheProvider, bridgeProvider, deletionRepositoryProvider, analyticsProvider);
  }

  public static DeleteAccountViewModelImpl newInstance(Context context, UserStorage api,
      ProfileRepository cache, AccountDeletionGateway bridge, AccountDeletionRepository deletionRepository,
      AnalyticsTracker analytics) {
    // The six arguments are in a fixed order: Context, UserStorage, ProfileRepository,
    // AccountDeletionGateway, AccountDeletionRepository, AnalyticsTracker.
    return new DeleteAccountViewModelImpl(context, api, cache, bridge, deletionRepository, analytics);
  }

  @Override
  public DeleteAccountViewModelImpl get() {
    // Every get() calls all six suppliers and returns a new view model.
    return newInstance(contextProvider.get(), apiProvider.get(), cacheProvider.get(), bridgeProvider.get(), deletionRepositoryProvider.get(), analyticsProvider.get());
  }
}
