/*
 * Offers only a static provider method, so callers pass in the module, the fragment and the router
 * themselves. The class keeps no state between calls.
 */
package app.dialpad.ui;

import app.dialer.ContactActionRouter;

import dialer.ui.DialerFragment;
import dialer.ui.DialpadNavigation;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class DialerViewModelFactory implements Factory<DialpadNavigation> {
  /**
   * The navigation comes from module.createRouter, combining the given DialerFragment with the
   * ContactActionRouter.
   */
  public static DialpadNavigation provideDialerViewModel(DialpadSuggestionsModule module, DialerFragment fragmentActivity,
      ContactActionRouter contactActionRouter) {
    // checkNotNullFromProvides throws if createRouter returns null, so a null navigation is never
    // handed back.
    return Preconditions.checkNotNullFromProvides(module.createRouter(fragmentActivity, contactActionRouter));
  }
}
