/*
 * Declares an injector for CallFeedFragment plus a nested factory that creates one.
 */
package app.di5;

import app.feed.di.CallFeedFragment;
import dagger.android.AndroidInjector;

public interface SettingsSubcomponent extends AndroidInjector<CallFeedFragment> {
    public static interface Builder extends AndroidInjector.Factory<CallFeedFragment> {
    }
}
