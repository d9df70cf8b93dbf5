/*
 * Writes nine collaborators into a MainFragment through static setters, while injectMembers always
 * throws. Setter names follow the parameter, not the field: setDelegate fills activityNavigation,
 * setSession fills analyticsUserPropertyTracker, setFeatureFlags fills presenterFactory, setRouter
 * fills mainNavigation and setNavigator fills navigation. Likewise, setTracker fills remoteConfig,
 * setRepository fills rxPermissions and setAnalyticsTracker fills appSettings, so trace a value by
 * its field name.
 */
package app.inject.viewmodel;

import ai.sync.calls.billing.BillingDependencies;

import analytics.Dismissible;

import app.context.di.UserStorage;
import app.dialer.ContactActionRouter;
import app.navigation2.MainNavigatorImpl;
import app.upgrade.AppUpgradeHandler;

import dagger.MembersInjector;

import permission.CallPermissions;

import com.tbruyelle.rxpermissions2.RxPermissions;

public final class ScreenInjector implements MembersInjector<MainFragment> {
    @Override
    public void injectMembers(MainFragment instance) {
        throw new UnsupportedOperationException();
    }


    public static void setDelegate(MainFragment instance, ContactActionRouter delegate) {
        instance.activityNavigation = delegate;
    }

    public static void setSession(MainFragment instance, Dismissible session) {
        instance.analyticsUserPropertyTracker = session;
    }

    public static void setFeatureFlags(MainFragment instance, CallPermissions featureFlags) {
        instance.presenterFactory= featureFlags;
    }

    public static void setRouter(MainFragment instance, DrawerController router) {
        instance.mainNavigation= router;
    }

    public static void setNavigator(MainFragment instance, MainNavigatorImpl navigator) {
        instance.navigation = navigator;
    }

    public static void setTracker(MainFragment instance, AppUpgradeHandler tracker) {
        instance.remoteConfig= tracker;
    }

    /**
     * The RxPermissions instance arrives ready-made; this setter only stores it and requests no
     * permission.
     */
    public static void setRepository(MainFragment instance, RxPermissions repository) {
        instance.rxPermissions = repository;
    }

    public static void setBillingManager(MainFragment instance, BillingDependencies billingManager) {
        instance.billingManager= billingManager;
    }

    public static void setAnalyticsTracker(MainFragment instance, UserStorage analyticsTracker) {
        instance.appSettings= analyticsTracker;
    }
}
