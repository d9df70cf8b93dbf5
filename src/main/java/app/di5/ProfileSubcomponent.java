/*
 * Declares an injector for MainBottomSheetFragment, plus a nested factory type that creates one.
 */
package app.di5;

import dagger.android.AndroidInjector;
import ui.addmenu.MainBottomSheetFragment;

public interface ProfileSubcomponent extends AndroidInjector<MainBottomSheetFragment> {
    public static interface Builder extends AndroidInjector.Factory<MainBottomSheetFragment> {
    }
}
