/*
 * Builds a UserProfileRepository from a UserStorage. create wraps a UserStorage Provider, and each
 * get resolves it and returns a new repository, so two gets yield two separate repositories that
 * may share one storage.
 */
package syvifen;

import app.context.di.UserStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnalyticsTrackerFactory implements Factory<UserProfileRepository> {
  private final Provider<UserStorage> analyticsProvider;

  public AnalyticsTrackerFactory(Provider<UserStorage> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  public static UserProfileRepository provideAnalyticsTracker(UserStorage analytics) {
    return new UserProfileRepository(analytics);
  }

  @Override
  public UserProfileRepository get() {
    return provideAnalyticsTracker(analyticsProvider.get());
  }

  public static AnalyticsTrackerFactory create(Provider<UserStorage> analyticsProvider) {
    return new AnalyticsTrackerFactory(analyticsProvider);
  }
}
