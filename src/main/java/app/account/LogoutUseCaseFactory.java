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

import bq.a_2;

import pp.d_2;

/**
 * Creates LogoutUseCase from eleven dependencies. Go by each field's type and position, not its
 * name: sessionProvider holds AccountApi, accountProvider holds ContactLookup, apiProvider holds
 * UserStorage, and settingsProvider holds LoginNotificationHandler.
 */
public final class LogoutUseCaseFactory implements d_2<LogoutUseCase> {
    private final a_2<Context> contextProvider;

    private final a_2<AccountApi> sessionProvider;

    private final a_2<ContactLookup> accountProvider;

    private final a_2<UserStorage> apiProvider;

    private final a_2<WorkManager> workManagerProvider;

    private final a_2<AmplitudeTracker> prefsProvider;

    private final a_2<NotificationsInteractor> userProvider;

    private final a_2<WorkspacePreferences> notificationsProvider;

    private final a_2<LocaleManager> syncProvider;

    private final a_2<ActivityTracker> analyticsProvider;

    private final a_2<LoginNotificationHandler> settingsProvider;

    /**
     * create only forwards to this constructor. Both take the providers in the order get()
     * resolves them for newInstance.
     */
    public LogoutUseCaseFactory(a_2<Context> contextProvider,
                                a_2<AccountApi> sessionProvider,
                                a_2<ContactLookup> accountProvider,
                                a_2<UserStorage> apiProvider,
                                a_2<WorkManager> workManagerProvider,
                                a_2<AmplitudeTracker> prefsProvider,
                                a_2<NotificationsInteractor> userProvider,
                                a_2<WorkspacePreferences> notificationsProvider,
                                a_2<LocaleManager> syncProvider,
                                a_2<ActivityTracker> analyticsProvider,
                                a_2<LoginNotificationHandler> settingsProvider) {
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

    public static LogoutUseCaseFactory create(a_2<Context> contextProvider,
                                              a_2<AccountApi> sessionProvider,
                                              a_2<ContactLookup> accountProvider,
                                              a_2<UserStorage> apiProvider,
                                              a_2<WorkManager> workManagerProvider,
                                              a_2<AmplitudeTracker> prefsProvider,
                                              a_2<NotificationsInteractor> userProvider,
                                              a_2<WorkspacePreferences> notificationsProvider,
                                              a_2<LocaleManager> syncProvider,
                                              a_2<ActivityTracker> analyticsProvider,
                                              a_2<LoginNotificationHandler> settingsProvider) {
        return new LogoutUseCaseFactory(contextProvider, sessionProvider, accountProvider, apiProvider, workManagerProvider, prefsProvider, userProvider, notificationsProvider, syncProvider, analyticsProvider, settingsProvider);
    }

    /**
     * Unlike the other ten parameters, the last one stays an a_2 of LoginNotificationHandler,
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
                                            a_2<LoginNotificationHandler> settings) {
        return new LogoutUseCase(context, sessionRepository, accountStore, api, workScheduler, prefs, user, notificationsPrefs, syncMonitor, analyticsService, settings);
    }

    /**
     * Each call resolves ten providers, passes settingsProvider itself, and returns a new
     * LogoutUseCase. Nothing is cached.
     */
    @Override
    public LogoutUseCase get() {
        return newInstance(contextProvider.get(), sessionProvider.get(), accountProvider.get(), apiProvider.get(), workManagerProvider.get(), prefsProvider.get(), userProvider.get(), notificationsProvider.get(), syncProvider.get(), analyticsProvider.get(), settingsProvider);
    }
}
