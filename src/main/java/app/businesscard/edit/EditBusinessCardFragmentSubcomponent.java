/*
 * Dagger AndroidInjector for ColorPickerFragment; the nested Builder is the factory that creates
 * it.
 */
package app.businesscard.edit;

import app.colorpicker.ColorPickerFragment;

public interface EditBusinessCardFragmentSubcomponent extends dagger.android.AndroidInjector<ColorPickerFragment> {
  interface Builder extends dagger.android.AndroidInjector.Factory<ColorPickerFragment> {}
}
