package app.businesscard.edit;

import ai.sync.calls.businesscard.feature.edit.EditBusinessCardActivity;

import app.businesscard.editstate.CardEditListener;
import app.businesscard.editstate.EditBusinessCardFragment;

import pp.d_2;
import pp.f_2;

public final class EditBusinessCardActivityFactory implements d_2<CardEditListener> {
  /**
   * The controller comes from the module instance for the given activity and fragment; nothing is
   * kept between calls.
   */
  public static CardEditListener provideActivity(EditBusinessCardDelegate instance,
      EditBusinessCardActivity activity, EditBusinessCardFragment editCardFragment) {
    return f_2.f(instance.createController(activity, editCardFragment));
  }
}
