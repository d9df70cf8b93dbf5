/*
 * Dagger factory that builds an ActivityTracker from a Context. Each get() asks the provider for
 * the current Context and constructs a new tracker.
 */
package app.account2;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ContextFactory implements Factory<ActivityTracker> {
    private final Provider<Context> contextProvider;

    public ContextFactory(final Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static ContextFactory create(final Provider<Context> contextProvider) {
        return new ContextFactory(contextProvider);
    }

    /**
     * Can be called without a factory instance. get() delegates here so construction lives in one
     * place.
     */
    public static ActivityTracker newInstance(final Context context) {
        return new ActivityTracker(context);
    }

    @Override
    public ActivityTracker get() {
        return ContextFactory.newInstance(contextProvider.get());
    }
}
