package app.calls.search;

import app.database.CallDao;

import bq.a_2;

import pp.d_2;

/**
 * Builds CallHistoryLoader over the same call DAO type as ConfigProviderFactory.
 */
public final class StoreProviderFactory implements d_2<CallHistoryLoader> {
    private final a_2<CallDao> dependencyProvider;

    public StoreProviderFactory(a_2<CallDao> dependencyProvider) {
        this.dependencyProvider = dependencyProvider;
    }

    public static StoreProviderFactory create(a_2<CallDao> dependencyProvider) {
        return new StoreProviderFactory(dependencyProvider);
    }

    public static CallHistoryLoader newInstance(CallDao dependency) {
        return new CallHistoryLoader(dependency);
    }

    /**
     * A new CallHistoryLoader is constructed on every call; none is kept here.
     */
    @Override
    public CallHistoryLoader get() {
        return newInstance(dependencyProvider.get());
    }
}
