/*
 * Assembles an AnalyticsTracker from three other trackers (Firebase, AppsFlyer and Amplitude), an
 * EventCounter, debug purchase settings and a SharedPreferences instance. The factory holds
 * nothing but the six Provider references. get() resolves them and hands the results to
 * newInstance, which passes them by position to the AnalyticsTracker constructor. create mirrors
 * the constructor with the same order.
 */
package analytics;

import android.content.SharedPreferences;

import app.di.purchases.DebugPurchasesSettings;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PreferencesServiceFactory implements Factory<AnalyticsTracker> {
    private final Provider<FirebaseAnalyticsTracker> firebaseAnalyticsTrackerProvider;
    private final Provider<AppsFlyerTracker> appsFlyerTrackerProvider;
    private final Provider<DebugPurchasesSettings> debugPurchasesSettingsProvider;
    private final Provider<EventCounter> eventCounterProvider;
    private final Provider<AmplitudeTracker> amplitudeTrackerProvider;
    private final Provider<SharedPreferences> sharedPreferencesProvider;

    /**
     * Stores the Providers without reading them or checking for null. A null Provider fails only
     * when get() calls it, not here.
     */
    public PreferencesServiceFactory(Provider<FirebaseAnalyticsTracker> firebaseAnalyticsTrackerProvider,
                                     Provider<AppsFlyerTracker> appsFlyerTrackerProvider,
                                     Provider<DebugPurchasesSettings> debugPurchasesSettingsProvider,
                                     Provider<EventCounter> eventCounterProvider,
                                     Provider<AmplitudeTracker> amplitudeTrackerProvider,
                                     Provider<SharedPreferences> sharedPreferencesProvider) {
        this.firebaseAnalyticsTrackerProvider = firebaseAnalyticsTrackerProvider;
        this.appsFlyerTrackerProvider = appsFlyerTrackerProvider;
        this.debugPurchasesSettingsProvider = debugPurchasesSettingsProvider;
        this.eventCounterProvider = eventCounterProvider;
        this.amplitudeTrackerProvider = amplitudeTrackerProvider;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
    }

    /**
     * Because the arguments are evaluated left to right, an exception from one Provider stops the
     * later ones from being read, and no AnalyticsTracker is constructed in that case.
     */
    @Override
    public AnalyticsTracker get() {
        // All six sources are read on every call, in parameter order. Nothing is kept between
        // calls here, so any reuse of the trackers comes from the Provider objects themselves.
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
     * Static counterpart of the constructor. Each Provider lands in the field of the same type,
     * and none of them is resolved until get() runs.
     */
    public static PreferencesServiceFactory create(Provider<FirebaseAnalyticsTracker> firebaseAnalyticsTrackerProvider,
                                                   Provider<AppsFlyerTracker> appsFlyerTrackerProvider,
                                                   Provider<DebugPurchasesSettings> debugPurchasesSettingsProvider,
                                                   Provider<EventCounter> eventCounterProvider,
                                                   Provider<AmplitudeTracker> amplitudeTrackerProvider,
                                                   Provider<SharedPreferences> sharedPreferencesProvider) {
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
     * Builds the tracker from already existing objects without the Provider fields. Arguments reach
     * AnalyticsTracker in this same order.
     */
    public static AnalyticsTracker newInstance(FirebaseAnalyticsTracker firebaseAnalyticsTracker,
                                               AppsFlyerTracker appsFlyerTracker,
                                               DebugPurchasesSettings debugPurchasesSettings,
                                               EventCounter eventCounter,
                                               AmplitudeTracker amplitudeTracker,
                                               SharedPreferences sharedPreferences) {
        // A new AnalyticsTracker is built on each call. This factory never reuses an instance, so
        // sharing depends on what the Providers hand back.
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
