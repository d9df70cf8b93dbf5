/*
 * Supplies AccountSettingsViewModelImpl to dependency injection from settings storage, a settings
 * updater, the workspace state and an analytics tracker. The constructor and create store the four
 * providers untouched. They are first read in get(), which resolves them in field order and
 * forwards them to newInstance. newInstance holds the only constructor call, so code that already
 * has the four objects can build the view model without providers.
 */
package app.di.calls;

import analytics.AnalyticsTracker;

import app.workspace2.WorkspaceState;

import app.settings.workers.SettingsStorage;

import app.settings.workers.SettingsUpdater;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ReportDataFactory implements Factory<AccountSettingsViewModelImpl> {
    private final Provider<SettingsStorage> settingsStorage;

    private final Provider<SettingsUpdater> settingsUpdater;

    private final Provider<WorkspaceState> workspaceState;

    private final Provider<AnalyticsTracker> analyticsTracker;

    public ReportDataFactory(Provider<SettingsStorage> settingsStorage, Provider<SettingsUpdater> settingsUpdater,
                             Provider<WorkspaceState> workspaceState, Provider<AnalyticsTracker> analyticsTracker) {
        this.settingsStorage = settingsStorage;
        this.settingsUpdater = settingsUpdater;
        this.workspaceState = workspaceState;
        this.analyticsTracker = analyticsTracker;
    }

    public static ReportDataFactory create(Provider<SettingsStorage> settingsStorage,
                                           Provider<SettingsUpdater> settingsUpdater, Provider<WorkspaceState> workspaceState,
                                           Provider<AnalyticsTracker> analyticsTracker) {
        return new ReportDataFactory(settingsStorage, settingsUpdater, workspaceState, analyticsTracker);
    }

    public static AccountSettingsViewModelImpl newInstance(SettingsStorage settingsStorage,
                                                           SettingsUpdater settingsUpdater, WorkspaceState workspaceState, AnalyticsTracker analyticsTracker) {
        return new AccountSettingsViewModelImpl(settingsStorage, settingsUpdater, workspaceState, analyticsTracker);
    }

    @Override
    public AccountSettingsViewModelImpl get() {
        // Every call produces a separate view model; any sharing of the storage, updater or state
        // objects comes from how those providers are scoped.
        return newInstance(settingsStorage.get(), settingsUpdater.get(), workspaceState.get(), analyticsTracker.get());
    }
}
