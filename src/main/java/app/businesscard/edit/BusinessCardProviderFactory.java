/*
 * Supplies the TakeImageRequestListener for an EditBusinessCardFragment by asking an
 * EditBusinessCardDelegate for one, and throws a NullPointerException if the delegate returns
 * null.
 */
package app.businesscard.edit;

import app.businesscard.editstate.EditBusinessCardFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class BusinessCardProviderFactory implements Factory<EditBusinessCardFragment.TakeImageRequestListener> {
  public static EditBusinessCardFragment.TakeImageRequestListener provideCallback(
      EditBusinessCardDelegate instance, EditBusinessCardFragment delegate) {
    return Preconditions.checkNotNullFromProvides(instance.getTakeImageListener(delegate));
  }
}
