package app.di5;

import app.feed.di.SylaNoFragment;
import dagger.android.AndroidInjector;

/**
 * Injects members into a SylaNoFragment; Builder creates an injector per instance.
 */
public interface SettingsSubcomponent extends AndroidInjector<SylaNoFragment> {
    public static interface Builder extends AndroidInjector.Factory<SylaNoFragment> {
    }
}
