package app.dialpad.ui;

import app.dialer.ContactActionRouter;

import dialer.ui.DialerFragment;
import dialer.ui.Router;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class DialerViewModelFactory implements Factory<Router> {
  /**
   * The Router comes from module.createRouter, combining the given DialerFragment with the
   * ContactActionRouter.
   */
  public static Router provideDialerViewModel(DialpadSuggestionsModule module, DialerFragment fragmentActivity,
      ContactActionRouter contactActionRouter) {
    return Preconditions.checkNotNullFromProvides(module.createRouter(fragmentActivity, contactActionRouter));
  }
}
