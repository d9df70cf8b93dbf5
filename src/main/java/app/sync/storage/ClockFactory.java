/*
 * Makes TagBoardColumnMapper instances, which ObserverFactory consumes. create() always returns
 * the single factory held in SingletonHolder, yet get() allocates a new mapper on each call.
 */
package app.sync.storage;

import dagger.internal.Factory;

public final class ClockFactory implements Factory<TagBoardColumnMapper> {

    public static ClockFactory create() {
        return SingletonHolder.instance();
    }

    public static TagBoardColumnMapper newInstance() {
        return new TagBoardColumnMapper();
    }

    @Override
    public TagBoardColumnMapper get() {
        return newInstance();
    }

    private static final class SingletonHolder {
        private static final ClockFactory INSTANCE = new ClockFactory();

        static ClockFactory instance() {
            return INSTANCE;
        }
    }
}
