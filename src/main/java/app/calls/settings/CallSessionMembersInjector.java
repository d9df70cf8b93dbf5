/*
 * Static setters fill three fields of SettingsMainFragment: its FragmentNavigator, its
 * CallPermissions and its SubscriptionBillingManager. Each setter writes its field directly, so
 * the fields must be visible from this package. The setters are independent of one another and can
 * run in any order.
 */
package app.calls.settings;

import ai.sync.calls.billing.SubscriptionBillingManager;

import app.ui.navigation.FragmentNavigator;

import dagger.MembersInjector;

import permission.CallPermissions;

public abstract class CallSessionMembersInjector implements MembersInjector<SettingsMainFragment> {
    public static void injectNavigation(SettingsMainFragment settingsMainFragment, FragmentNavigator fragmentNavigator) {
        settingsMainFragment.navigation = fragmentNavigator;
    }

    public static void injectPermissionUseCase(SettingsMainFragment settingsMainFragment, CallPermissions callPermissions) {
        settingsMainFragment.permissionUseCase = callPermissions;
    }

    public static void injectBillingTracker(SettingsMainFragment settingsMainFragment, SubscriptionBillingManager subscriptionBillingManager) {
        settingsMainFragment.billingTracker = subscriptionBillingManager;
    }
}
