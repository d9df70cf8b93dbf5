/*
 * Assigns a FragmentNavigator to the navigation field of a GeneralSettingsFragment; the field must
 * be visible from this package for the static setter to compile.
 */
package app.calls.settings;

import app.ui.navigation.FragmentNavigator;

import dagger.MembersInjector;

public abstract class CallMembersInjector implements MembersInjector<GeneralSettingsFragment> {
    public static void injectNavigation(GeneralSettingsFragment generalSettingsFragment, FragmentNavigator fragmentNavigator) {
        generalSettingsFragment.navigation = fragmentNavigator;
    }
}
