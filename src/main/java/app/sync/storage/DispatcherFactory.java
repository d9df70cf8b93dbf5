/*
 * Makes ContactMapper instances, which have no dependencies. create() returns the one
 * DispatcherFactory held by the nested holder, created on first use, and each get() constructs a
 * fresh mapper.
 */
package app.sync.storage;

import dagger.internal.Factory;

public final class DispatcherFactory implements Factory<ContactMapper> {

    public static DispatcherFactory create() {
        return SingletonHolder.instance();
    }

    public static ContactMapper newInstance() {
        return new ContactMapper();
    }

    @Override
    public ContactMapper get() {
        return newInstance();
    }

    private static final class SingletonHolder {
        private static final DispatcherFactory INSTANCE = new DispatcherFactory();

        static DispatcherFactory instance() {
            return INSTANCE;
        }
    }
}
