/*
 * Declares an injector for MainFragment plus a nested factory that creates one.
 */
package app.di5;

import dagger.android.AndroidInjector;
import app.inject.viewmodel.MainFragment;

public interface SearchSubcomponent extends AndroidInjector<MainFragment> {
    public static interface Builder extends AndroidInjector.Factory<MainFragment> {
    }
}
