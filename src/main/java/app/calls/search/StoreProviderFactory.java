/*
 * Supplies CallHistoryLoader objects to Dagger. get() takes a CallDao from the provider and passes
 * it to newInstance, which builds a new loader on every call; this class caches nothing.
 */
package app.calls.search;

import app.database.CallDao;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class StoreProviderFactory implements Factory<CallHistoryLoader> {
    private final Provider<CallDao> dependencyProvider;

    public StoreProviderFactory(Provider<CallDao> dependencyProvider) {
        this.dependencyProvider = dependencyProvider;
    }

    public static StoreProviderFactory create(Provider<CallDao> dependencyProvider) {
        return new StoreProviderFactory(dependencyProvider);
    }

    public static CallHistoryLoader newInstance(CallDao dependency) {
        return new CallHistoryLoader(dependency);
    }

    @Override
    public CallHistoryLoader get() {
        return newInstance(dependencyProvider.get());
    }
}
