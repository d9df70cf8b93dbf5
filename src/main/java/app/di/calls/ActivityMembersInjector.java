/*
 * Static helpers that each write one dependency into an AccountSettingsFragment field. Go by
 * parameter type rather than method name: injectCallsData stores the AdsManager, injectAdsManager
 * stores the AnalyticsTracker, and injectCallsHelper stores the FragmentNavigator.
 */
package app.di.calls;

import ai.sync.calls.ads.AdsManager;

import analytics.AnalyticsTracker;

import app.ui.navigation.FragmentNavigator;

import dagger.MembersInjector;

public abstract class ActivityMembersInjector implements MembersInjector<AccountSettingsFragment> {
    public static void injectCallsData(AccountSettingsFragment instance, AdsManager adsManager) {
        instance.adsManager = adsManager;
    }

    public static void injectAdsManager(AccountSettingsFragment instance, AnalyticsTracker analyticsTracker) {
        instance.analyticsTracker = analyticsTracker;
    }

    public static void injectCallsHelper(AccountSettingsFragment instance, FragmentNavigator navigation) {
        instance.navigation = navigation;
    }
}
