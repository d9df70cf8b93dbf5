/*
 * Declares an injector for ColorPickerFragment, plus a nested factory type that creates one.
 */
package app.di5;

import app.colorpicker.ColorPickerFragment;
import dagger.android.AndroidInjector;

public interface SyncSubcomponent extends AndroidInjector<ColorPickerFragment> {
    public static interface Builder extends AndroidInjector.Factory<ColorPickerFragment> {
    }
}
