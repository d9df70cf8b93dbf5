/*
 * Dagger AndroidInjector for EditBusinessCardFragment; the nested Builder is the factory that
 * creates it.
 */
package app.businesscard.edit;

import app.businesscard.editstate.EditBusinessCardFragment;

public interface EditBusinessCardActivitySubcomponent extends dagger.android.AndroidInjector<EditBusinessCardFragment> {
  interface Builder extends dagger.android.AndroidInjector.Factory<EditBusinessCardFragment> {}
}
