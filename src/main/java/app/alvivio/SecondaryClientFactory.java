/*
 * Dagger factory that turns a Context from its provider into a LimitCounter through the module's
 * second counter method. The static provideSecondClient lets component code use the same path
 * without a factory instance.
 */
package app.alvivio;

import android.content.Context;

import app.limit.LimitCounter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the LimitCounter from LaunchCounters.createSecondLaunchCounter. Every get() asks
 * the module again, and this class keeps no instance between calls.
 */
public final class SecondaryClientFactory implements Factory<LimitCounter> {
    private final LaunchCounters module;

    private final Provider<Context> contextProvider;

    public SecondaryClientFactory(LaunchCounters module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static SecondaryClientFactory create(LaunchCounters module, Provider<Context> contextProvider) {
        return new SecondaryClientFactory(module, contextProvider);
    }

    /**
     * A null from createSecondLaunchCounter fails here with an exception instead of reaching
     * whatever receives the counter.
     */
    public static LimitCounter provideSecondClient(LaunchCounters instance, Context context) {
        return Preconditions.checkNotNullFromProvides(instance.createSecondLaunchCounter(context));
    }

    @Override
    public LimitCounter get() {
        // The context is fetched anew each call; only its binding's scope decides whether it
        // repeats.
        LimitCounter counter = provideSecondClient(module, contextProvider.get());
        return counter;
    }
}
