package app.calls.search;

import app.database.CallDao;

import bq.a_2;

import pp.d_2;

/**
 * Builds LastCallNameSource over the call DAO.
 */
public final class ConfigProviderFactory implements d_2<LastCallNameSource> {
    private final a_2<CallDao> dependencyProvider;

    public ConfigProviderFactory(a_2<CallDao> dependencyProvider) {
        this.dependencyProvider = dependencyProvider;
    }

    public static ConfigProviderFactory create(a_2<CallDao> dependencyProvider) {
        return new ConfigProviderFactory(dependencyProvider);
    }

    public static LastCallNameSource newInstance(CallDao dependency) {
        return new LastCallNameSource(dependency);
    }

    /**
     * A new LastCallNameSource is constructed on every call; none is kept here.
     */
    @Override
    public LastCallNameSource get() {
        return newInstance(dependencyProvider.get());
    }
}
