/*
 * Creates a FirebaseAnalyticsTracker from a Context fetched from the stored Provider on each
 * get(), so every call yields a new tracker. create and newInstance are static shortcuts for the
 * constructor and for direct building.
 */
package analytics;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ContextFactory implements Factory<FirebaseAnalyticsTracker> {
    private final Provider<Context> provider;

    public ContextFactory(Provider<Context> provider) {
        this.provider = provider;
    }

    @Override
    public FirebaseAnalyticsTracker get() {
        return newInstance(this.provider.get());
    }

    public static ContextFactory create(Provider<Context> provider) {
        return new ContextFactory(provider);
    }

    public static FirebaseAnalyticsTracker newInstance(Context context) {
        return new FirebaseAnalyticsTracker(context);
    }
}
