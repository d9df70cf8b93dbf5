/*
 * Builds a LastCallNameSource from a CallDao for Dagger. get() takes a CallDao from the stored
 * provider and hands it to newInstance, which calls the constructor, so each get() returns a new
 * LastCallNameSource and this class caches nothing.
 */
package app.calls.search;

import app.database.CallDao;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ConfigProviderFactory implements Factory<LastCallNameSource> {
    private final Provider<CallDao> dependencyProvider;

    public ConfigProviderFactory(Provider<CallDao> dependencyProvider) {
        this.dependencyProvider = dependencyProvider;
    }

    public static ConfigProviderFactory create(Provider<CallDao> dependencyProvider) {
        return new ConfigProviderFactory(dependencyProvider);
    }

    public static LastCallNameSource newInstance(CallDao dependency) {
        return new LastCallNameSource(dependency);
    }

    @Override
    public LastCallNameSource get() {
        return newInstance(dependencyProvider.get());
    }
}
