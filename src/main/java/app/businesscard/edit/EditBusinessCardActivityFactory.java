/*
 * Obtains a CardEditListener by passing the edit activity and its EditBusinessCardFragment to
 * EditBusinessCardDelegate.createController; a null controller makes the Dagger provides check
 * throw a NullPointerException.
 */
package app.businesscard.edit;

import ai.sync.calls.businesscard.feature.edit.EditBusinessCardActivity;

import app.businesscard.editstate.CardEditListener;
import app.businesscard.editstate.EditBusinessCardFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class EditBusinessCardActivityFactory implements Factory<CardEditListener> {
  public static CardEditListener provideActivity(EditBusinessCardDelegate instance,
      EditBusinessCardActivity activity, EditBusinessCardFragment editCardFragment) {
    return Preconditions.checkNotNullFromProvides(instance.createController(activity, editCardFragment));
  }
}
