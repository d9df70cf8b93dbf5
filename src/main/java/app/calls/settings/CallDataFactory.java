/*
 * Creates CallSettingsViewModel for Dagger from six providers: settings storage, a settings
 * updater, an event sink, SIM card loading, SIM state mapping and call permissions. create wraps
 * the providers in a factory. get() resolves all six and passes them to newInstance, which
 * forwards them to the view model constructor in the same order.
 */
package app.calls.settings;

import analytics.EventSink;

import app.settings.workers.SettingsStorage;
import app.settings.workers.SettingsUpdater;
import app.simcard.SimCardLoader;
import app.simcard.SimCardStateMapper;

import javax.inject.Provider;

import permission.CallPermissions;

import dagger.internal.Factory;

public final class CallDataFactory implements Factory<CallSettingsViewModel> {
    private final Provider<SimCardStateMapper> repoProvider;
    private final Provider<SettingsUpdater> serviceProvider;
    private final Provider<CallPermissions> storeProvider;
    private final Provider<SimCardLoader> cacheProvider;
    private final Provider<SettingsStorage> clientProvider;
    private final Provider<EventSink> settingsProvider;

    /**
     * Parameters arrive in constructor order: storage, updater, event sink, SIM loader, SIM state
     * mapper, permissions. The fields are declared in a different order, so these assignments
     * decide the mapping; for example provider5 goes to repoProvider, which supplies
     * SimCardStateMapper.
     */
    public CallDataFactory(Provider<SettingsStorage> provider, Provider<SettingsUpdater> provider2, Provider<EventSink> provider3, Provider<SimCardLoader> provider4, Provider<SimCardStateMapper> provider5, Provider<CallPermissions> provider6) {
        this.clientProvider = provider;
        this.serviceProvider = provider2;
        this.settingsProvider = provider3;
        this.cacheProvider = provider4;
        this.repoProvider = provider5;
        this.storeProvider = provider6;
    }

    public static CallDataFactory create(Provider<SettingsStorage> provider, Provider<SettingsUpdater> provider2, Provider<EventSink> provider3, Provider<SimCardLoader> provider4, Provider<SimCardStateMapper> provider5, Provider<CallPermissions> provider6) {
        return new CallDataFactory(provider, provider2, provider3, provider4, provider5, provider6);
    }

    public static CallSettingsViewModel newInstance(SettingsStorage settingsStorage, SettingsUpdater settingsUpdater, EventSink eventSink, SimCardLoader simCardLoader, SimCardStateMapper simCardStateMapper, CallPermissions callPermissions) {
        return new CallSettingsViewModel(settingsStorage, settingsUpdater, eventSink, simCardLoader, simCardStateMapper, callPermissions);
    }

    @Override // javax.inject.Provider
    public CallSettingsViewModel get() {
        // Each call resolves all six providers again and builds a new CallSettingsViewModel. Every
        // parameter type is distinct, so a reordered argument here fails to compile.
        return newInstance(this.clientProvider.get(), this.serviceProvider.get(), this.settingsProvider.get(), this.cacheProvider.get(), this.repoProvider.get(), this.storeProvider.get());
    }
}
