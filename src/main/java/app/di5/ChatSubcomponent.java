/*
 * Declares an injector for TagListFragment plus a nested factory that creates one.
 */
package app.di5;

import app.di.android.TagListFragment;
import dagger.android.AndroidInjector;

public interface ChatSubcomponent extends AndroidInjector<TagListFragment> {
    public static interface Builder extends AndroidInjector.Factory<TagListFragment> {
    }
}
