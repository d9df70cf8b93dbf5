/*
 * Builds a GoogleSignInHelper from an activity, an event sink and debug purchase settings, each
 * taken from a Provider held since construction. The static create wraps the three providers. get
 * resolves them and hands the values to newInstance, which is the one place here that calls the
 * helper's constructor.
 */
package app.login;

import androidx.fragment.app.FragmentActivity;

import analytics.EventSink;

import app.di.purchases.DebugPurchasesSettings;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ActivityPresenterFactory implements Factory<GoogleSignInHelper> {
  private final Provider<FragmentActivity> activity;

  private final Provider<EventSink> userProvider;

  private final Provider<DebugPurchasesSettings> dependency;

  public ActivityPresenterFactory(Provider<FragmentActivity> activity,
      Provider<EventSink> userProvider, Provider<DebugPurchasesSettings> dependency) {
    this.activity = activity;
    this.userProvider = userProvider;
    this.dependency = dependency;
  }

  public static ActivityPresenterFactory create(Provider<FragmentActivity> activity,
      Provider<EventSink> userProvider, Provider<DebugPurchasesSettings> dependency) {
    return new ActivityPresenterFactory(activity, userProvider, dependency);
  }

  public static GoogleSignInHelper newInstance(FragmentActivity activity, EventSink userProvider,
      DebugPurchasesSettings dependency) {
    return new GoogleSignInHelper(activity, userProvider, dependency);
  }

  @Override
  public GoogleSignInHelper get() {
    // Each call resolves all three providers again, left to right as Java evaluates arguments, and
    // returns a new helper. Nothing is cached here.
    return newInstance(activity.get(), userProvider.get(), dependency.get());
  }
}
