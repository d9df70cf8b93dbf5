/*
 * Declares the AndroidInjector for DialerFragment and a nested factory type that creates one per
 * fragment instance.
 */
package app.dialpad.ui;

import dialer.ui.DialerFragment;

import dagger.android.AndroidInjector;

public interface DialpadSubcomponent extends AndroidInjector<DialerFragment> {
  public static interface DialpadSubcomponentBuilder extends AndroidInjector.Factory<DialerFragment> {

  }
}
