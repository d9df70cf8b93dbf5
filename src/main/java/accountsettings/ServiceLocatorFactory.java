/*
 * Builds AccountSettingsViewModelImpl objects for Dagger from six providers. The constructor and
 * create store the providers. Each get call asks every provider for a value and passes the six
 * values to newInstance, which calls the view model's constructor. Nothing is cached here, so
 * whether two view models share a dependency depends only on how that provider is scoped.
 */
package accountsettings;

import android.content.Context;

import analytics.AnalyticsTracker;

import syvifen.ProfileRepository;

import app.account.AccountDeletionGateway;

import app.context.di.UserStorage;

import app.sync2.AccountNameSettings;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ServiceLocatorFactory implements Factory<AccountSettingsViewModelImpl> {
  /**
   * Providers are kept instead of values so that each dependency is resolved only when get runs,
   * not when the factory is built.
   */
  private final Provider<Context> context;

  private final Provider<UserStorage> userStorage;

  private final Provider<ProfileRepository> profileRepository;

  private final Provider<AccountDeletionGateway> accountDeletionGateway;

  private final Provider<AccountNameSettings> accountNameSettings;

  private final Provider<AnalyticsTracker> analyticsTracker;

  public ServiceLocatorFactory(Provider<Context> context, Provider<UserStorage> userStorage,
      Provider<ProfileRepository> profileRepository,
      Provider<AccountDeletionGateway> accountDeletionGateway,
      Provider<AccountNameSettings> accountNameSettings,
      Provider<AnalyticsTracker> analyticsTracker) {
    this.context = context;
    this.userStorage = userStorage;
    this.profileRepository = profileRepository;
    this.accountDeletionGateway = accountDeletionGateway;
    this.accountNameSettings = accountNameSettings;
    this.analyticsTracker = analyticsTracker;
  }

  /**
   * Does the same as the constructor, taking the same six providers in the same order.
   */
  public static ServiceLocatorFactory create(Provider<Context> context,
      Provider<UserStorage> userStorage, Provider<ProfileRepository> profileRepository,
      Provider<AccountDeletionGateway> accountDeletionGateway,
      Provider<AccountNameSettings> accountNameSettings,
      Provider<AnalyticsTracker> analyticsTracker) {
    return new ServiceLocatorFactory(context, userStorage, profileRepository, accountDeletionGateway, accountNameSettings, analyticsTracker);
  }

  /**
   * Builds the view model from values that are already resolved, so it needs no factory instance
   * and no providers.
   */
  public static AccountSettingsViewModelImpl newInstance(Context context, UserStorage userStorage,
      ProfileRepository profileRepository, AccountDeletionGateway accountDeletionGateway,
      AccountNameSettings accountNameSettings, AnalyticsTracker analyticsTracker) {
    return new AccountSettingsViewModelImpl(context, userStorage, profileRepository, accountDeletionGateway, accountNameSettings, analyticsTracker);
  }

  @Override
  public AccountSettingsViewModelImpl get() {
    // Returns a new view model on each call. The providers are asked in parameter order, so one
    // that throws stops construction before the later ones are asked.
    return newInstance(context.get(), userStorage.get(), profileRepository.get(), accountDeletionGateway.get(), accountNameSettings.get(), analyticsTracker.get());
  }
}
