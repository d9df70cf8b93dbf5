/*
 * Sets the analyticsHelper and appStatsCounter fields of a RateUsDialogFragment through two static
 * helpers. The instance method injectMembers always throws, so callers must use the static
 * setters.
 */
package app.preferences;

import analytics.AnalyticsTracker;

import dagger.MembersInjector;

public final class PreferenceStoreMembersInjector implements MembersInjector<RateUsDialogFragment> {
    @Override
    public void injectMembers(RateUsDialogFragment instance) {
        throw new UnsupportedOperationException();
    }

    public static void injectSessionConfig(RateUsDialogFragment instance, AnalyticsTracker analyticsHelper) {
        instance.analyticsHelper = analyticsHelper;
    }

    public static void injectPreferenceStore(RateUsDialogFragment instance, AppStatsCounter appStatsCounter) {
        instance.appStatsCounter = appStatsCounter;
    }
}
