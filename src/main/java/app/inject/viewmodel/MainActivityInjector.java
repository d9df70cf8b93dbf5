/*
 * Writes sixteen collaborators into a MainActivity's fields through static setters, one distinct
 * field per setter. Because injectMembers always throws, the setters must be called one by one.
 * They have no ordering requirement among themselves, do no null checks, and overwrite their field
 * on each call. Each setter fills the field named in its body, and that name follows the parameter
 * rather than the argument's type; for example, setBottomSheet stores an AdsManager in
 * bottomSheet.
 */
package app.inject.viewmodel;

import ai.sync.calls.ads.AdsManager;
import ai.sync.calls.businesscard.feature.share.ShareBusinessCardHandler;
import ai.sync.calls.main.MainActivity;

import android.content.SharedPreferences;

import analytics.EventSink;

import accountsettings2.AccountSettingsView;

import app.backup.BackupScheduler;
import app.context.di.AppPreferences;
import app.context.di.UserStorage;
import app.dialer.ContactActionRouter;
import app.di.helpers.FilterState;
import app.di.purchases.PurchaseController;
import app.login.GoogleSignInHelper;
import app.navigation2.MainNavigatorImpl;
import app.preferences.RateUsChecker;
import app.workspace2.WorkspacePreferences;

import integrity.check.IntegrityCheckScheduler;

import dagger.MembersInjector;

public final class MainActivityInjector implements MembersInjector<MainActivity> {
    @Override
    public void injectMembers(MainActivity instance) {
        throw new UnsupportedOperationException();
    }


    /**
     * Each setter touches a single field, so skipping one call leaves only that field at whatever
     * it held before.
     */
    public static void setDelegate(MainActivity instance, ContactActionRouter delegate) {
        instance.delegate = delegate;
    }

    public static void setBottomSheet(MainActivity instance, AdsManager bottomSheet) {
        instance.bottomSheet = bottomSheet;
    }

    public static void setUserSession(MainActivity instance, EventSink userSession) {
        instance.userSession = userSession;
    }

    public static void setPermissionHelper(MainActivity instance, AppPreferences permissionHelper) {
        instance.permissionHelper = permissionHelper;
    }

    public static void setWorkspaceState(MainActivity instance, BackupScheduler workspaceState) {
        instance.workspaceState = workspaceState;
    }

    public static void setContactsLoader(MainActivity instance, GoogleSignInHelper contactsLoader) {
        instance.contactsLoader = contactsLoader;
    }

    public static void setFilterState(MainActivity instance, FilterState filterState) {
        instance.filterState = filterState;
    }

    public static void setLocationTracker(MainActivity instance, IntegrityCheckScheduler locationTracker) {
        instance.locationTracker = locationTracker;
    }

    public static void setNavigator(MainActivity instance, MainNavigatorImpl navigator) {
        instance.navigator = navigator;
    }

    public static void setConnectivityMonitor(MainActivity instance, PurchaseController connectivityMonitor) {
        instance.connectivityMonitor = connectivityMonitor;
    }

    public static void setCallsController(MainActivity instance, RateUsChecker callsController) {
        instance.callsController = callsController;
    }

    public static void setShareHandler(MainActivity instance, ShareBusinessCardHandler shareHandler) {
        instance.shareHandler = shareHandler;
    }

    /**
     * The SharedPreferences object is stored as given; this setter neither reads nor writes any
     * preference.
     */
    public static void setPreferences(MainActivity instance, SharedPreferences preferences) {
        instance.preferences = preferences;
    }

    /**
     * Takes a UserStorage, the same type that ScreenInjector.setAnalyticsTracker stores into
     * MainFragment.appSettings.
     */
    public static void setAnalyticsTracker(MainActivity instance, UserStorage analyticsTracker) {
        instance.analyticsTracker = analyticsTracker;
    }

    public static void setSyncStore(MainActivity instance, AccountSettingsView syncStore) {
        instance.syncStore = syncStore;
    }

    /**
     * WorkspacePreferences goes into profileStore; the same type is also a dependency of the
     * WorkspaceStorageRepository factory.
     */
    public static void setProfileStore(MainActivity instance, WorkspacePreferences profileStore) {
        instance.profileStore = profileStore;
    }
}
