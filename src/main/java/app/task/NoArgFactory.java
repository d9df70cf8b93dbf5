/*
 * Builds empty InMemoryNoteStore objects that need no dependencies; create hands out one shared
 * factory, while get() and newInstance make a fresh store on every call.
 */
package app.task;

import dagger.internal.Factory;

public final class NoArgFactory implements Factory<InMemoryNoteStore> {
    @Override
    public InMemoryNoteStore get() {
        return newInstance();
    }

    public static NoArgFactory create() {
        return SingletonHolder.getInstance();
    }

    public static InMemoryNoteStore newInstance() {
        return new InMemoryNoteStore();
    }

    /**
     * The JVM initializes this holder on the first getInstance call, so the single factory is
     * created lazily under class initialization locking.
     */
    private static final class SingletonHolder {
        private static final NoArgFactory instance = new NoArgFactory();

        static NoArgFactory getInstance() {
            return instance;
        }
    }
}
