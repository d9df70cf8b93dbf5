/*
 * Sets the welcomeNavigation field of a WelcomeFragment to a BoardColumn through
 * injectPreferences. injectMembers itself only throws UnsupportedOperationException.
 */
package app.login;

import dagger.MembersInjector;

import navigation.BoardColumn;

public final class SettingsFragmentMembersInjector implements MembersInjector<WelcomeFragment> {
    @Override
    public void injectMembers(WelcomeFragment instance) {
        throw new UnsupportedOperationException();
    }

  public static void injectPreferences(WelcomeFragment welcomeFragment,
      BoardColumn preferences) {
    welcomeFragment.welcomeNavigation = preferences;
  }
}
