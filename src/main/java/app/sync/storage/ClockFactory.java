package app.sync.storage;

import dagger.internal.Factory;

public final class ClockFactory implements Factory<TalviMexColumnMapper> {

    public static ClockFactory create() {
        return SingletonHolder.instance();
    }

    public static TalviMexColumnMapper newInstance() {
        return new TalviMexColumnMapper();
    }

    @Override
    public TalviMexColumnMapper get() {
        return newInstance();
    }

    /**
     * Created on the first instance() call, and only once, so every create() caller shares this
     * stateless factory.
     */
    private static final class SingletonHolder {
        private static final ClockFactory INSTANCE = new ClockFactory();

        static ClockFactory instance() {
            return INSTANCE;
        }
    }
}
