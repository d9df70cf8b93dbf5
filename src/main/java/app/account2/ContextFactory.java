package app.account2;

import android.content.Context;

import bq.a_2;

import pp.d_2;

/**
 * Each get() builds a new ActivityTracker from the Context the provider returns at that moment.
 * Nothing is cached.
 */
public final class ContextFactory implements d_2<ActivityTracker> {
    private final a_2<Context> contextProvider;

    public ContextFactory(final a_2<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static ContextFactory create(final a_2<Context> contextProvider) {
        return new ContextFactory(contextProvider);
    }

    public static ActivityTracker newInstance(final Context context) {
        return new ActivityTracker(context);
    }

    @Override
    public ActivityTracker get() {
        return ContextFactory.newInstance(contextProvider.get());
    }
}
