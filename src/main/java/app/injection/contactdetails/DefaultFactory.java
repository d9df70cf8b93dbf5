/*
 * Supplies a ContactMessageMapper, which needs no dependencies. create hands back one shared
 * factory, while get and newInstance build a new mapper on every call.
 */
package app.injection.contactdetails;

import dagger.internal.Factory;

public final class DefaultFactory implements Factory<ContactMessageMapper> {

    /**
     * INSTANCE is built on the first create() call, and JVM class initialization makes this happen
     * lazily and only once, even across threads.
     */
    private static final class SingletonHolder {
        private static final DefaultFactory INSTANCE = new DefaultFactory();

        private SingletonHolder() {
        }
    }

    @Override
    public ContactMessageMapper get() {
        return newInstance();
    }

    public static DefaultFactory create() {
        return SingletonHolder.INSTANCE;
    }

    public static ContactMessageMapper newInstance() {
        return new ContactMessageMapper();
    }
}
