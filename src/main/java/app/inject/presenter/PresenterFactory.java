/*
 * Builds a TabBadgeCounterImpl around a CountStore. get() resolves the single provider and passes
 * its value to provideInstance, so each call yields a new counter, and counters share a store only
 * if the provider returns the same one.
 */
package app.inject.presenter;

import app.inject.context.CountStore;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PresenterFactory implements Factory<TabBadgeCounterImpl> {
    private final Provider<CountStore> dependencyProvider;

    public PresenterFactory(Provider<CountStore> dependencyProvider) {
        this.dependencyProvider = dependencyProvider;
    }

    public static PresenterFactory create(Provider<CountStore> dependencyProvider) {
        return new PresenterFactory(dependencyProvider);
    }

    public static TabBadgeCounterImpl provideInstance(CountStore dependency) {
        return new TabBadgeCounterImpl(dependency);
    }

    @Override
    public TabBadgeCounterImpl get() {
        return provideInstance(dependencyProvider.get());
    }
}
