package app.businesscard.edit;

import app.businesscard.editstate.EditBusinessCardFragment;

import pp.d_2;
import pp.f_2;

public final class BusinessCardProviderFactory implements d_2<EditBusinessCardFragment.TakeImageRequestListener> {
  /**
   * The listener is obtained from the module instance for the given fragment; no state is kept
   * here.
   */
  public static EditBusinessCardFragment.TakeImageRequestListener provideCallback(
      EditBusinessCardDelegate instance, EditBusinessCardFragment delegate) {
    return f_2.f(instance.getTakeImageListener(delegate));
  }
}
