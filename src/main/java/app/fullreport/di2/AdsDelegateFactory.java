/*
 * Produces an AdsDelegate by constructing it with no arguments and then setting its AdsManager
 * through AdsManagerInjector and its AnalyticsTracker through AdsDelegateInjector. Each get()
 * returns a new delegate.
 */
package app.fullreport.di2;

import ai.sync.calls.duringcall.AdsDelegate;
import analytics.AnalyticsTracker;
import ai.sync.calls.ads.AdsManager;
import ai.sync.calls.ads.AdsManagerInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AdsDelegateFactory implements Factory<AdsDelegate> {
    private final Provider<AdsManager> adsProvider;

    private final Provider<AnalyticsTracker> adsSettingsProvider;

    public AdsDelegateFactory(Provider<AdsManager> adsProvider,
            Provider<AnalyticsTracker> adsSettingsProvider) {
        this.adsProvider = adsProvider;
        this.adsSettingsProvider = adsSettingsProvider;
    }

    public static AdsDelegateFactory create(Provider<AdsManager> adsProvider,
            Provider<AnalyticsTracker> adsSettingsProvider) {
        return new AdsDelegateFactory(adsProvider, adsSettingsProvider);
    }

    public static AdsDelegate newAdsDelegate() {
        return new AdsDelegate();
    }

    @Override
    public AdsDelegate get() {
        AdsDelegate instance = newAdsDelegate();
        // The statements run in order, so the AdsManager is set before adsSettingsProvider is
        // asked for the AnalyticsTracker. If the AdsManager provider throws, the tracker is never
        // requested and the half-built delegate is dropped.
        AdsManagerInjector.injectAdsManager(instance, adsProvider.get());
        AdsDelegateInjector.injectDelegate(instance, adsSettingsProvider.get());
        return instance;
    }
}
