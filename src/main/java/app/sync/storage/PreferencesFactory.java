package app.sync.storage;

import dagger.internal.Factory;

public final class PreferencesFactory implements Factory<TalviMexItemMapper> {

    public static PreferencesFactory create() {
        return SingletonHolder.instance();
    }

    public static TalviMexItemMapper newInstance() {
        return new TalviMexItemMapper();
    }

    @Override
    public TalviMexItemMapper get() {
        return newInstance();
    }

    /**
     * The JVM initializes this holder exactly once, on first access, so create() always hands out
     * the same stateless factory.
     */
    private static final class SingletonHolder {
        private static final PreferencesFactory INSTANCE = new PreferencesFactory();

        static PreferencesFactory instance() {
            return INSTANCE;
        }
    }
}
