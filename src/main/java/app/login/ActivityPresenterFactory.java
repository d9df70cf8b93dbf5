package app.login;

import androidx.fragment.app.FragmentActivity;

import analytics.EventSink;

import app.di.purchases.DebugPurchasesSettings;

import bq.a_2;

import pp.d_2;

/**
 * Produces a GoogleSignInHelper. userProvider holds an EventSink provider.
 */
public final class ActivityPresenterFactory implements d_2<GoogleSignInHelper> {
  private final a_2<FragmentActivity> activity;

  private final a_2<EventSink> userProvider;

  private final a_2<DebugPurchasesSettings> dependency;

  public ActivityPresenterFactory(a_2<FragmentActivity> activity,
      a_2<EventSink> userProvider, a_2<DebugPurchasesSettings> dependency) {
    this.activity = activity;
    this.userProvider = userProvider;
    this.dependency = dependency;
  }

  public static ActivityPresenterFactory create(a_2<FragmentActivity> activity,
      a_2<EventSink> userProvider, a_2<DebugPurchasesSettings> dependency) {
    return new ActivityPresenterFactory(activity, userProvider, dependency);
  }

  public static GoogleSignInHelper newInstance(FragmentActivity activity, EventSink userProvider,
      DebugPurchasesSettings dependency) {
    return new GoogleSignInHelper(activity, userProvider, dependency);
  }

  @Override
  public GoogleSignInHelper get() {
    // Every call resolves all three providers and constructs a new helper, tied to the activity
    // returned at that moment.
    return newInstance(activity.get(), userProvider.get(), dependency.get());
  }
}
