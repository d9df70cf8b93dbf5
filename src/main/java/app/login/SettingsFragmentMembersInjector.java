package app.login;

import mp.a_2;

import welcome.WelcomeNavigation;

public final class SettingsFragmentMembersInjector implements a_2<WelcomeFragment> {
  /**
   * Stores the WelcomeNavigation into welcomeNavigation without checking it.
   */
  public static void injectPreferences(WelcomeFragment welcomeFragment,
      WelcomeNavigation preferences) {
    welcomeFragment.welcomeNavigation = preferences;
  }
}
