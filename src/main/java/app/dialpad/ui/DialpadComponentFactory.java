/*
 * Produces DialerFragment.DialerArgs for a DialpadActivity through module.getInitialNumber. The
 * factory holds one fixed module and an activity Provider. Each get resolves the activity again
 * and asks the module again, so the args reflect the activity current at call time.
 */
package app.dialpad.ui;

import ai.sync.calls.dialer.feature.dialpad.DialpadActivity;

import dialer.ui.DialerFragment;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class DialpadComponentFactory implements Factory<DialerFragment.DialerArgs> {
  private final Provider<DialpadActivity> activityProvider;

  private final DialpadSuggestionsModule module;

  public DialpadComponentFactory(DialpadSuggestionsModule module,
      Provider<DialpadActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  public static DialerFragment.DialerArgs provideDialpadComponent(DialpadSuggestionsModule instance,
      DialpadActivity dialpadActivity) {
    // The value is returned without a null check, so a null from getInitialNumber reaches the
    // caller as it is.
    return instance.getInitialNumber(dialpadActivity);
  }

  @Override
  public DialerFragment.DialerArgs get() {
    return provideDialpadComponent(module, activityProvider.get());
  }

  public static DialpadComponentFactory create(DialpadSuggestionsModule module,
      Provider<DialpadActivity> activityProvider) {
    return new DialpadComponentFactory(module, activityProvider);
  }
}
