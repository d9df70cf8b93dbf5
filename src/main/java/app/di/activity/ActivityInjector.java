/*
 * Dagger injector contract for DebugSettingsFragment, plus a nested factory interface that creates
 * such injectors.
 */
package app.di.activity;

import app.debugsettings.DebugSettingsFragment;

import dagger.android.AndroidInjector;

public interface ActivityInjector extends AndroidInjector<DebugSettingsFragment> {
  interface Builder extends AndroidInjector.Factory<DebugSettingsFragment> {}
}
