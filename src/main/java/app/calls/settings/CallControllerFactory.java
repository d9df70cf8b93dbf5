/*
 * Builds CallActionsViewModel instances for Dagger. Each factory holds one provider per
 * constructor dependency, and get() pulls a value from every provider and hands them to
 * newInstance, which calls the view model constructor. The static create method wraps the
 * providers in a factory, and newInstance builds the view model from values a caller already
 * holds. Providers are stored as passed; nothing is resolved until get() runs.
 */
package app.calls.settings;

import analytics.AnalyticsTracker;

import app.assistant.AssistantMessageManager;
import app.businesscard5.BusinessCardReader;
import app.settings.workers.SettingsUpdater;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class CallControllerFactory implements Factory<CallActionsViewModel> {
    private final Provider<AssistantMessageManager> timerProvider;

    private final Provider<SettingsUpdater> serviceProvider;
    private final Provider<AnalyticsTracker> prefsProvider;

    private final Provider<BusinessCardReader> clockProvider;

    /**
     * Providers arrive in the order SettingsUpdater, AnalyticsTracker, AssistantMessageManager,
     * BusinessCardReader, and each is stored in the field whose type matches. When tracing which
     * provider feeds which argument, go by the field's type, not its name; for example
     * timerProvider holds the AssistantMessageManager provider.
     */
    public CallControllerFactory(Provider<SettingsUpdater> provider, Provider<AnalyticsTracker> provider2, Provider<AssistantMessageManager> provider3, Provider<BusinessCardReader> provider4) {
        this.serviceProvider = provider;
        this.prefsProvider = provider2;
        this.timerProvider = provider3;
        this.clockProvider = provider4;
    }

    public static CallControllerFactory create(Provider<SettingsUpdater> provider, Provider<AnalyticsTracker> provider2, Provider<AssistantMessageManager> provider3, Provider<BusinessCardReader> provider4) {
        return new CallControllerFactory(provider, provider2, provider3, provider4);
    }

    public static CallActionsViewModel newInstance(SettingsUpdater settingsUpdater, AnalyticsTracker analyticsTracker, AssistantMessageManager assistantMessageManager, BusinessCardReader businessCardReader) {
        return new CallActionsViewModel(settingsUpdater, analyticsTracker, assistantMessageManager, businessCardReader);
    }

    @Override // javax.inject.Provider
    public CallActionsViewModel get() {
        // Calls get() on every provider on each invocation, so whether this view model shares
        // dependencies with others depends on how those providers are scoped. The argument order
        // matches the constructor's parameter list.
        return newInstance(this.serviceProvider.get(), this.prefsProvider.get(), this.timerProvider.get(), this.clockProvider.get());
    }
}
