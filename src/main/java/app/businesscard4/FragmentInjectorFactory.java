/*
 * Builds ShareNavigator for Dagger from a Fragment and a FragmentSmsNavigator, held in the fields
 * fragmentProvider and presenterProvider. Each get resolves both and constructs a new navigator
 * through newInstance.
 */
package app.businesscard4;

import androidx.fragment.app.Fragment;

import app.di.billing.FragmentSmsNavigator;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class FragmentInjectorFactory implements Factory<ShareNavigator> {
  private final Provider<Fragment> fragmentProvider;

  /**
   * Despite its name, this field provides a FragmentSmsNavigator, which becomes the second
   * ShareNavigator constructor argument.
   */
  private final Provider<FragmentSmsNavigator> presenterProvider;

  public FragmentInjectorFactory(Provider<Fragment> fragmentProvider,
      Provider<FragmentSmsNavigator> presenterProvider) {
    this.fragmentProvider = fragmentProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public ShareNavigator get() {
    return newInstance(fragmentProvider.get(), presenterProvider.get());
  }

  public static FragmentInjectorFactory create(Provider<Fragment> fragmentProvider,
      Provider<FragmentSmsNavigator> presenterProvider) {
    return new FragmentInjectorFactory(fragmentProvider, presenterProvider);
  }

  public static ShareNavigator newInstance(Fragment fragment, FragmentSmsNavigator presenter) {
    return new ShareNavigator(fragment, presenter);
  }
}
