/*
 * Makes NoteItemMapper instances, which have no dependencies. create() hands back one shared
 * factory, while get() still builds a new mapper on each call.
 */
package app.sync.storage;

import dagger.internal.Factory;

public final class CacheFactory implements Factory<NoteItemMapper> {

    public static CacheFactory create() {
        return SingletonHolder.instance();
    }

    public static NoteItemMapper newInstance() {
        return new NoteItemMapper();
    }

    @Override
    public NoteItemMapper get() {
        return newInstance();
    }

    /**
     * The holder class is initialised on the first instance() call, and the JVM makes that
     * initialisation thread-safe, so INSTANCE is created exactly once.
     */
    private static final class SingletonHolder {
        private static final CacheFactory INSTANCE = new CacheFactory();

        static CacheFactory instance() {
            return INSTANCE;
        }
    }
}
