/*
 * Declares an injector for MenuFragment plus a nested factory creating one.
 */
package app.di5;

import dagger.android.AndroidInjector;
import menu.MenuFragment;

public interface NotesSubcomponent extends AndroidInjector<MenuFragment> {
    public static interface Builder extends AndroidInjector.Factory<MenuFragment> {
    }
}
