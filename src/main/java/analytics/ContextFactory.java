package analytics;

import android.content.Context;

import bq.a_2;

import pp.d_2;

public final class ContextFactory implements d_2<FirebaseAnalyticsTracker> {
    private final a_2<Context> provider;

    public ContextFactory(a_2<Context> provider) {
        this.provider = provider;
    }

    @Override
    public FirebaseAnalyticsTracker get() {
        return newInstance(this.provider.get());
    }

    public static ContextFactory create(a_2<Context> provider) {
        return new ContextFactory(provider);
    }

    /**
     * The Firebase tracker needs only a Context. Every get() builds a new FirebaseAnalyticsTracker
     * with the context fetched on that call.
     */
    public static FirebaseAnalyticsTracker newInstance(Context context) {
        return new FirebaseAnalyticsTracker(context);
    }
}
