/*
 * Dagger factory that turns a Context from its provider into a LimitCounter through the module's
 * first counter method. The static provideFirstClient lets generated component code call the same
 * path without a factory instance.
 */
package app.alvivio;

import android.content.Context;

import app.limit.LimitCounter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the LimitCounter from LaunchCounters.createLaunchCounter. Every get() asks the
 * module again, and this class keeps no instance between calls.
 */
public final class PrimaryClientFactory implements Factory<LimitCounter> {
    private final LaunchCounters module;

    private final Provider<Context> contextProvider;

    public PrimaryClientFactory(LaunchCounters module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static PrimaryClientFactory create(LaunchCounters module, Provider<Context> contextProvider) {
        return new PrimaryClientFactory(module, contextProvider);
    }

    /**
     * A null from the module fails here with an exception, so the component never injects a
     * missing counter.
     */
    public static LimitCounter provideFirstClient(LaunchCounters instance, Context context) {
        return Preconditions.checkNotNullFromProvides(instance.createLaunchCounter(context));
    }

    @Override
    public LimitCounter get() {
        // The context provider is queried on every call, so that binding's scope decides whether
        // the same context is reused.
        LimitCounter counter = provideFirstClient(module, contextProvider.get());
        return counter;
    }
}
