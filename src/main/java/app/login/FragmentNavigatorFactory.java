package app.login;

import androidx.fragment.app.FragmentActivity;

import app.di.purchases.DebugPurchasesSettings;

import bq.a_2;

import pp.d_2;

/**
 * Produces a MicrosoftAuthLauncher from a FragmentActivity provider and a DebugPurchasesSettings
 * provider.
 */
public final class FragmentNavigatorFactory implements d_2<MicrosoftAuthLauncher> {
  private final a_2<FragmentActivity> activity;

  private final a_2<DebugPurchasesSettings> dependency;

  public FragmentNavigatorFactory(a_2<FragmentActivity> activity,
      a_2<DebugPurchasesSettings> dependency) {
    this.activity = activity;
    this.dependency = dependency;
  }

  public static FragmentNavigatorFactory create(a_2<FragmentActivity> activity,
      a_2<DebugPurchasesSettings> dependency) {
    return new FragmentNavigatorFactory(activity, dependency);
  }

  public static MicrosoftAuthLauncher newInstance(FragmentActivity activity,
      DebugPurchasesSettings dependency) {
    return new MicrosoftAuthLauncher(activity, dependency);
  }

  @Override
  public MicrosoftAuthLauncher get() {
    // Each call resolves the activity provider anew, so the launcher is tied to whichever activity
    // that provider returns at that moment.
    return newInstance(activity.get(), dependency.get());
  }
}
