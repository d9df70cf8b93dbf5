/*
 * Constructs a GlobalSyncRequestManager from a Context and a UserStorage. The factory keeps both
 * providers and resolves them on every get, the Context first and then the UserStorage, building a
 * new manager each time.
 */
package app.syvitec.requests;

import android.content.Context;

import app.context.di.UserStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContextAnalyticsFactory implements Factory<GlobalSyncRequestManager> {
  private final Provider<Context> contextProvider;

  private final Provider<UserStorage> analyticsProvider;

  public ContextAnalyticsFactory(Provider<Context> contextProvider,
      Provider<UserStorage> analyticsProvider) {
    this.contextProvider = contextProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Callers that already hold both values can use this to skip the providers. It always constructs
   * a fresh manager and checks neither argument for null.
   */
  public static GlobalSyncRequestManager provideContextAnalytics(Context context, UserStorage analytics) {
    return new GlobalSyncRequestManager(context, analytics);
  }

  @Override
  public GlobalSyncRequestManager get() {
    return provideContextAnalytics(contextProvider.get(), analyticsProvider.get());
  }

  public static ContextAnalyticsFactory create(Provider<Context> contextProvider,
      Provider<UserStorage> analyticsProvider) {
    return new ContextAnalyticsFactory(contextProvider, analyticsProvider);
  }
}
