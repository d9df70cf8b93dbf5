/*
 * Hands out one shared factory instance through a holder class that is initialised on first use of
 * create(), yet get() builds a new CacheStore on every call, so no CacheStore is shared.
 */
package app.storage.di;

import dagger.internal.Factory;

public final class ClockModuleFactory implements Factory<CacheStore> {
    public static ClockModuleFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static CacheStore newInstance() {
        return new CacheStore();
    }

    @Override
    public CacheStore get() {
        return newInstance();
    }

    private static final class InstanceHolder {
        private static final ClockModuleFactory INSTANCE = new ClockModuleFactory();
    }
}
