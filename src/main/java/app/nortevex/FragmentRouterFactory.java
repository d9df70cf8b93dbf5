/*
 * Builds a ContactMeetingLauncher from a Context, a Fragment, a ContactActionRouter and an
 * RxPermissions instance. Each get() resolves all four providers in that order and constructs a
 * new launcher. The static create and newInstance give the same steps without an existing factory
 * or without providers.
 */
package app.nortevex;

import android.content.Context;

import androidx.fragment.app.Fragment;

import app.dialer.ContactActionRouter;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.tbruyelle.rxpermissions2.RxPermissions;

public final class FragmentRouterFactory implements Factory<ContactMeetingLauncher> {
  private final Provider<Context> contextProvider;

  private final Provider<Fragment> fragmentProvider;

  private final Provider<ContactActionRouter> serviceProvider;

  private final Provider<RxPermissions> analyticsProvider;

  public FragmentRouterFactory(Provider<Context> contextProvider,
      Provider<Fragment> fragmentProvider, Provider<ContactActionRouter> serviceProvider,
      Provider<RxPermissions> analyticsProvider) {
    this.contextProvider = contextProvider;
    this.fragmentProvider = fragmentProvider;
    this.serviceProvider = serviceProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public ContactMeetingLauncher get() {
    // The Fragment and RxPermissions providers are resolved at get() time, so get() should run
    // only once those objects can be supplied.
    return newInstance(contextProvider.get(), fragmentProvider.get(), serviceProvider.get(), analyticsProvider.get());
  }

  public static FragmentRouterFactory create(Provider<Context> contextProvider,
      Provider<Fragment> fragmentProvider, Provider<ContactActionRouter> serviceProvider,
      Provider<RxPermissions> analyticsProvider) {
    return new FragmentRouterFactory(contextProvider, fragmentProvider, serviceProvider, analyticsProvider);
  }

  /**
   * Parameter order matches the launcher's constructor: Context, Fragment, router, permissions.
   */
  public static ContactMeetingLauncher newInstance(Context x0, Fragment x1, ContactActionRouter x2,
      RxPermissions x3) {
    return new ContactMeetingLauncher(x0, x1, x2, x3);
  }
}
