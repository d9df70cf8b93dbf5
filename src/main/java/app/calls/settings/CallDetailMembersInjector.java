/*
 * Static setters assign a FragmentNavigator and a SettingsDrawOnTopDelegate directly into fields
 * of SettingsCallsFragment, so those fields must be visible from this package. The class is
 * abstract and exposes only these static methods, which can run in either order.
 */
package app.calls.settings;

import app.ui.navigation.FragmentNavigator;

import dagger.MembersInjector;

import permission.ui.SettingsDrawOnTopDelegate;

public abstract class CallDetailMembersInjector implements MembersInjector<SettingsCallsFragment> {
    public static void injectNavigation(SettingsCallsFragment settingsCallsFragment, FragmentNavigator fragmentNavigator) {
        settingsCallsFragment.navigation = fragmentNavigator;
    }

    public static void injectPermissionDelegate(SettingsCallsFragment settingsCallsFragment, SettingsDrawOnTopDelegate settingsDrawOnTopDelegate) {
        settingsCallsFragment.permissionDelegate = settingsDrawOnTopDelegate;
    }
}
