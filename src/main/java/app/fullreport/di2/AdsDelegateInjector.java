/*
 * Sets the analyticsTracker field of an AdsDelegate by direct assignment. This requires that field
 * to be public, because AdsDelegate lives in another package.
 */
package app.fullreport.di2;

import ai.sync.calls.duringcall.AdsDelegate;
import analytics.AnalyticsTracker;
import dagger.MembersInjector;

public abstract class AdsDelegateInjector implements MembersInjector<AdsDelegate> {
    public static void injectDelegate(AdsDelegate instance, AnalyticsTracker analyticsTracker) {
        instance.analyticsTracker = analyticsTracker;
    }
}
