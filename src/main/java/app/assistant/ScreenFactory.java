/*
 * Assembles an AssistantMessageManager from thirteen dependencies, each held as a Provider. Either
 * create or the constructor stores the providers. Every get() then calls each provider once and
 * passes the values to newInstance, which forwards them unchanged to the AssistantMessageManager
 * constructor. The field names do not match the types they hold, so the constructor's parameter
 * order, not the names, ties each provider to its constructor slot.
 */
package app.assistant;

import ai.sync.fullreport.purchases.IBillingManager;

import android.content.Context;

import analytics.AnalyticsTracker;

import accountsettings2.LocalSettingsRepository;

import app.businesscard3.BusinessCardRepositoryImpl;

import app.callback.api.CallbackApi;

import app.callerid.CallerIdFacade;

import app.context.di.UserStorage;

import app.devicecontacts.DeviceContactRepository;

import app.missedcall.data.MissedCallDao;

import app.settings.workers.SettingsUpdater;

import app.util2.PhoneFormatter;

import app.workspace2.WorkspacePreferences;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ScreenFactory implements Factory<AssistantMessageManager> {
    /**
     * Fields are listed alphabetically, not in constructor order. For example, schedulerProvider
     * yields SettingsUpdater, networkProvider yields MissedCallDao, workerProvider yields
     * UserStorage and remoteProvider yields WorkspacePreferences.
     */
    private final Provider<AnalyticsTracker> analyticsProvider;
    private final Provider<BusinessCardRepositoryImpl> apiProvider;
    private final Provider<CallerIdFacade> cacheProvider;
    private final Provider<Context> contextProvider;
    private final Provider<DeviceContactRepository> dbProvider;
    private final Provider<MissedCallDao> networkProvider;
    private final Provider<LocalSettingsRepository> prefsProvider;
    private final Provider<WorkspacePreferences> remoteProvider;
    private final Provider<SettingsUpdater> schedulerProvider;
    private final Provider<CallbackApi> sessionProvider;
    private final Provider<PhoneFormatter> syncProvider;
    private final Provider<IBillingManager> userProvider;
    private final Provider<UserStorage> workerProvider;

    /**
     * Each providerN goes to the field whose type matches it. For example, provider7 goes to
     * userProvider, which holds IBillingManager, and provider8 goes to sessionProvider, which
     * holds CallbackApi.
     */
    public ScreenFactory(Provider<Context> provider, Provider<BusinessCardRepositoryImpl> provider2, Provider<LocalSettingsRepository> provider3, Provider<DeviceContactRepository> provider4, Provider<CallerIdFacade> provider5, Provider<PhoneFormatter> provider6, Provider<IBillingManager> provider7, Provider<CallbackApi> provider8, Provider<UserStorage> provider9, Provider<MissedCallDao> provider10, Provider<SettingsUpdater> provider11, Provider<AnalyticsTracker> provider12, Provider<WorkspacePreferences> provider13) {
        this.contextProvider = provider;
        this.apiProvider = provider2;
        this.prefsProvider = provider3;
        this.dbProvider = provider4;
        this.cacheProvider = provider5;
        this.syncProvider = provider6;
        this.userProvider = provider7;
        this.sessionProvider = provider8;
        this.workerProvider = provider9;
        this.networkProvider = provider10;
        this.schedulerProvider = provider11;
        this.analyticsProvider = provider12;
        this.remoteProvider = provider13;
    }

    /**
     * Reads the providers in constructor order, so the thirteenth argument to newInstance is the
     * WorkspacePreferences from remoteProvider. A new manager is built on each call, while whether
     * its dependencies are shared depends on the providers.
     */
    @Override
    public AssistantMessageManager get() {
        return newInstance(this.contextProvider.get(), this.apiProvider.get(), this.prefsProvider.get(), this.dbProvider.get(), this.cacheProvider.get(), this.syncProvider.get(), this.userProvider.get(), this.sessionProvider.get(), this.workerProvider.get(), this.networkProvider.get(), this.schedulerProvider.get(), this.analyticsProvider.get(), this.remoteProvider.get());
    }

    /**
     * Returns a new factory on each call, with the arguments in the same order as the constructor.
     */
    public static ScreenFactory create(Provider<Context> provider, Provider<BusinessCardRepositoryImpl> provider2, Provider<LocalSettingsRepository> provider3, Provider<DeviceContactRepository> provider4, Provider<CallerIdFacade> provider5, Provider<PhoneFormatter> provider6, Provider<IBillingManager> provider7, Provider<CallbackApi> provider8, Provider<UserStorage> provider9, Provider<MissedCallDao> provider10, Provider<SettingsUpdater> provider11, Provider<AnalyticsTracker> provider12, Provider<WorkspacePreferences> provider13) {
        return new ScreenFactory(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9, provider10, provider11, provider12, provider13);
    }

    /**
     * The parameter names here describe roles: the CallerIdFacade arrives as
     * assistantDisableCallerUseCase and the CallbackApi as assistantApi. All are passed in the
     * order the constructor expects.
     */
    public static AssistantMessageManager newInstance(Context context, BusinessCardRepositoryImpl businessCardRepository, LocalSettingsRepository userSettingsRepository, DeviceContactRepository deviceContactRepository, CallerIdFacade assistantDisableCallerUseCase, PhoneFormatter phoneNumberHelper, IBillingManager billingManager, CallbackApi assistantApi, UserStorage userSettings, MissedCallDao missedCallDAO, SettingsUpdater updateSettingsUseCase, AnalyticsTracker analyticsTracker, WorkspacePreferences workspaceManager) {
        return new AssistantMessageManager(context, businessCardRepository, userSettingsRepository, deviceContactRepository, assistantDisableCallerUseCase, phoneNumberHelper, billingManager, assistantApi, userSettings, missedCallDAO, updateSettingsUseCase, analyticsTracker, workspaceManager);
    }
}
