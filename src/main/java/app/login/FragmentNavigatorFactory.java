/*
 * Builds a MicrosoftAuthLauncher from a FragmentActivity and debug purchase settings, both held as
 * providers. create stores the providers. get resolves both in that order and passes them to
 * newInstance, which is the only caller of the constructor here.
 */
package app.login;

import androidx.fragment.app.FragmentActivity;

import app.di.purchases.DebugPurchasesSettings;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class FragmentNavigatorFactory implements Factory<MicrosoftAuthLauncher> {
  private final Provider<FragmentActivity> activity;

  private final Provider<DebugPurchasesSettings> dependency;

  public FragmentNavigatorFactory(Provider<FragmentActivity> activity,
      Provider<DebugPurchasesSettings> dependency) {
    this.activity = activity;
    this.dependency = dependency;
  }

  public static FragmentNavigatorFactory create(Provider<FragmentActivity> activity,
      Provider<DebugPurchasesSettings> dependency) {
    return new FragmentNavigatorFactory(activity, dependency);
  }

  public static MicrosoftAuthLauncher newInstance(FragmentActivity activity,
      DebugPurchasesSettings dependency) {
    return new MicrosoftAuthLauncher(activity, dependency);
  }

  @Override
  public MicrosoftAuthLauncher get() {
    // Returns a new launcher on each call, and both providers are asked again every time.
    return newInstance(activity.get(), dependency.get());
  }
}
