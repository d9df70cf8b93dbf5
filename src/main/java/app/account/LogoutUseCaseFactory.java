/*
 * Dagger Factory that assembles a LogoutUseCase from eleven javax.inject Providers. create and the
 * constructor only store the providers. get resolves ten of them on every call and passes the
 * LoginNotificationHandler provider through unresolved to newInstance, which calls the
 * LogoutUseCase constructor. newInstance can also be called directly with values already in hand,
 * bypassing the stored providers.
 */
package app.account;

import ai.sync.calls.menu.domain.LogoutUseCase;

import android.content.Context;

import androidx.work.WorkManager;

import account.AccountApi;

import analytics.AmplitudeTracker;

import app.account2.ActivityTracker;

import app.contacts.lookup.ContactLookup;

import app.context.di.UserStorage;

import app.inject.viewmodel.LocaleManager;

import app.login.notification.LoginNotificationHandler;

import app.sync.presenter.NotificationsInteractor;

import app.workspace2.WorkspacePreferences;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class LogoutUseCaseFactory implements Factory<LogoutUseCase> {
    /**
     * The fields are typed by dependency, and get reads them in declaration order, which is also
     * the order of the LogoutUseCase constructor's parameters.
     */
    private final Provider<Context> contextProvider;

    private final Provider<AccountApi> sessionProvider;

    private final Provider<ContactLookup> accountProvider;

    private final Provider<UserStorage> apiProvider;

    private final Provider<WorkManager> workManagerProvider;

    private final Provider<AmplitudeTracker> prefsProvider;

    private final Provider<NotificationsInteractor> userProvider;

    private final Provider<WorkspacePreferences> notificationsProvider;

    private final Provider<LocaleManager> syncProvider;

    private final Provider<ActivityTracker> analyticsProvider;

    private final Provider<LoginNotificationHandler> settingsProvider;

    /**
     * All eleven parameter types differ, so passing arguments in the wrong order fails to compile
     * rather than mixing up dependencies. Nothing is resolved here, so the factory can be built
     * before any of the dependencies exist.
     */
    public LogoutUseCaseFactory(Provider<Context> contextProvider,
                                Provider<AccountApi> sessionProvider,
                                Provider<ContactLookup> accountProvider,
                                Provider<UserStorage> apiProvider,
                                Provider<WorkManager> workManagerProvider,
                                Provider<AmplitudeTracker> prefsProvider,
                                Provider<NotificationsInteractor> userProvider,
                                Provider<WorkspacePreferences> notificationsProvider,
                                Provider<LocaleManager> syncProvider,
                                Provider<ActivityTracker> analyticsProvider,
                                Provider<LoginNotificationHandler> settingsProvider) {
        this.contextProvider = contextProvider;
        this.sessionProvider = sessionProvider;
        this.accountProvider = accountProvider;
        this.apiProvider = apiProvider;
        this.workManagerProvider = workManagerProvider;
        this.prefsProvider = prefsProvider;
        this.userProvider = userProvider;
        this.notificationsProvider = notificationsProvider;
        this.syncProvider = syncProvider;
        this.analyticsProvider = analyticsProvider;
        this.settingsProvider = settingsProvider;
    }

    /**
     * Static entry point equivalent to the constructor, taking the same eleven providers in the
     * same order.
     */
    public static LogoutUseCaseFactory create(Provider<Context> contextProvider,
                                              Provider<AccountApi> sessionProvider,
                                              Provider<ContactLookup> accountProvider,
                                              Provider<UserStorage> apiProvider,
                                              Provider<WorkManager> workManagerProvider,
                                              Provider<AmplitudeTracker> prefsProvider,
                                              Provider<NotificationsInteractor> userProvider,
                                              Provider<WorkspacePreferences> notificationsProvider,
                                              Provider<LocaleManager> syncProvider,
                                              Provider<ActivityTracker> analyticsProvider,
                                              Provider<LoginNotificationHandler> settingsProvider) {
        return new LogoutUseCaseFactory(contextProvider, sessionProvider, accountProvider, apiProvider, workManagerProvider, prefsProvider, userProvider, notificationsProvider, syncProvider, analyticsProvider, settingsProvider);
    }

    /**
     * Unlike the other ten parameters, the last one stays an Provider of LoginNotificationHandler,
     * because the LogoutUseCase constructor takes it in that form. Its get() is not called while
     * building.
     */
    public static LogoutUseCase newInstance(Context context, AccountApi sessionRepository,
                                            ContactLookup accountStore, UserStorage api,
                                            WorkManager workScheduler, AmplitudeTracker prefs,
                                            NotificationsInteractor user,
                                            WorkspacePreferences notificationsPrefs,
                                            LocaleManager syncMonitor,
                                            ActivityTracker analyticsService,
                                            Provider<LoginNotificationHandler> settings) {
        // Each call builds a new LogoutUseCase; no instance is cached here.
        return new LogoutUseCase(context, sessionRepository, accountStore, api, workScheduler, prefs, user, notificationsPrefs, syncMonitor, analyticsService, settings);
    }

    @Override
    public LogoutUseCase get() {
        // Every call queries ten providers again and constructs a new LogoutUseCase, so whether
        // dependencies are shared between calls depends only on how those providers are scoped.
        // settingsProvider goes in as the Provider object itself, not its result.
        return newInstance(contextProvider.get(), sessionProvider.get(), accountProvider.get(), apiProvider.get(), workManagerProvider.get(), prefsProvider.get(), userProvider.get(), notificationsProvider.get(), syncProvider.get(), analyticsProvider.get(), settingsProvider);
    }
}
