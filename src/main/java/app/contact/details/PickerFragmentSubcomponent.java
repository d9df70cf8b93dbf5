/*
 * Dagger Android injector for PickerFragment, created through the nested Builder factory.
 */
package app.contact.details;

import filepicker.PickerFragment;

import dagger.android.AndroidInjector;

public interface PickerFragmentSubcomponent extends AndroidInjector<PickerFragment> {
    interface Builder extends AndroidInjector.Factory<PickerFragment> {}
}
