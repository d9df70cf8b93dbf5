/*
 * Creates GeneralSettingsViewModel for Dagger from providers of SettingsStorage, SettingsUpdater
 * and AnalyticsTracker. create builds the factory. get() resolves the three providers in
 * constructor order, and newInstance passes them straight to the view model constructor.
 */
package app.calls.settings;

import analytics.AnalyticsTracker;

import app.settings.workers.SettingsStorage;
import app.settings.workers.SettingsUpdater;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class CallRepositoryFactory implements Factory<GeneralSettingsViewModel> {
    private final Provider<SettingsStorage> clientProvider;
    private final Provider<AnalyticsTracker> prefsProvider;
    private final Provider<SettingsUpdater> serviceProvider;

    /**
     * The fields are declared as storage, tracker, updater, but the constructor takes storage,
     * updater, tracker. The assignments, not the declaration order, fix which provider feeds which
     * argument.
     */
    public CallRepositoryFactory(Provider<SettingsStorage> provider, Provider<SettingsUpdater> provider2, Provider<AnalyticsTracker> provider3) {
        this.clientProvider = provider;
        this.serviceProvider = provider2;
        this.prefsProvider = provider3;
    }

    public static CallRepositoryFactory create(Provider<SettingsStorage> provider, Provider<SettingsUpdater> provider2, Provider<AnalyticsTracker> provider3) {
        return new CallRepositoryFactory(provider, provider2, provider3);
    }

    public static GeneralSettingsViewModel newInstance(SettingsStorage settingsStorage, SettingsUpdater settingsUpdater, AnalyticsTracker analyticsTracker) {
        return new GeneralSettingsViewModel(settingsStorage, settingsUpdater, analyticsTracker);
    }

    @Override // javax.inject.Provider
    public GeneralSettingsViewModel get() {
        // Returns a new view model on every call, with each dependency fetched again from its
        // provider.
        return newInstance(this.clientProvider.get(), this.serviceProvider.get(), this.prefsProvider.get());
    }
}
