package analytics;

import android.content.SharedPreferences;

import app.di.purchases.DebugPurchasesSettings;

import bq.a_2;

import pp.d_2;

/**
 * Combines the Firebase, AppsFlyer and Amplitude trackers with DebugPurchasesSettings, an
 * EventCounter and SharedPreferences into one AnalyticsTracker.
 */
public final class PreferencesServiceFactory implements d_2<AnalyticsTracker> {
    private final a_2<FirebaseAnalyticsTracker> firebaseAnalyticsTrackerProvider;
    private final a_2<AppsFlyerTracker> appsFlyerTrackerProvider;
    private final a_2<DebugPurchasesSettings> debugPurchasesSettingsProvider;
    private final a_2<EventCounter> eventCounterProvider;
    private final a_2<AmplitudeTracker> amplitudeTrackerProvider;
    private final a_2<SharedPreferences> sharedPreferencesProvider;

    /**
     * The six parameters all have distinct types, so the compiler catches a swap. Keep the order
     * identical in create() and newInstance() all the same.
     */
    public PreferencesServiceFactory(a_2<FirebaseAnalyticsTracker> firebaseAnalyticsTrackerProvider,
                                     a_2<AppsFlyerTracker> appsFlyerTrackerProvider,
                                     a_2<DebugPurchasesSettings> debugPurchasesSettingsProvider,
                                     a_2<EventCounter> eventCounterProvider,
                                     a_2<AmplitudeTracker> amplitudeTrackerProvider,
                                     a_2<SharedPreferences> sharedPreferencesProvider) {
        this.firebaseAnalyticsTrackerProvider = firebaseAnalyticsTrackerProvider;
        this.appsFlyerTrackerProvider = appsFlyerTrackerProvider;
        this.debugPurchasesSettingsProvider = debugPurchasesSettingsProvider;
        this.eventCounterProvider = eventCounterProvider;
        this.amplitudeTrackerProvider = amplitudeTrackerProvider;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
    }

    @Override
    public AnalyticsTracker get() {
        // All six sources are read on every call, in parameter order. Nothing is kept between
        // calls here, so any reuse of the trackers comes from the a_2 objects themselves.
        return newInstance(
                firebaseAnalyticsTrackerProvider.get(),
                appsFlyerTrackerProvider.get(),
                debugPurchasesSettingsProvider.get(),
                eventCounterProvider.get(),
                amplitudeTrackerProvider.get(),
                sharedPreferencesProvider.get()
        );
    }

    /**
     * Static counterpart of the constructor with the same six parameters in the same order.
     */
    public static PreferencesServiceFactory create(a_2<FirebaseAnalyticsTracker> firebaseAnalyticsTrackerProvider,
                                                   a_2<AppsFlyerTracker> appsFlyerTrackerProvider,
                                                   a_2<DebugPurchasesSettings> debugPurchasesSettingsProvider,
                                                   a_2<EventCounter> eventCounterProvider,
                                                   a_2<AmplitudeTracker> amplitudeTrackerProvider,
                                                   a_2<SharedPreferences> sharedPreferencesProvider) {
        return new PreferencesServiceFactory(
                firebaseAnalyticsTrackerProvider,
                appsFlyerTrackerProvider,
                debugPurchasesSettingsProvider,
                eventCounterProvider,
                amplitudeTrackerProvider,
                sharedPreferencesProvider
        );
    }

    /**
     * Builds the tracker from already existing objects without the a_2 fields. Arguments reach
     * AnalyticsTracker in this same order.
     */
    public static AnalyticsTracker newInstance(FirebaseAnalyticsTracker firebaseAnalyticsTracker,
                                               AppsFlyerTracker appsFlyerTracker,
                                               DebugPurchasesSettings debugPurchasesSettings,
                                               EventCounter eventCounter,
                                               AmplitudeTracker amplitudeTracker,
                                               SharedPreferences sharedPreferences) {
        return new AnalyticsTracker(
                firebaseAnalyticsTracker,
                appsFlyerTracker,
                debugPurchasesSettings,
                eventCounter,
                amplitudeTracker,
                sharedPreferences
        );
    }
}
