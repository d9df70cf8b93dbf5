/*
 * Makes EntityRecordMapper instances, the parser type that ControllerFactory takes. create()
 * returns a single lazily built factory, and each get() returns a new mapper.
 */
package app.sync.storage;

import dagger.internal.Factory;

public final class ParserFactory implements Factory<EntityRecordMapper> {

    public static ParserFactory create() {
        return SingletonHolder.instance();
    }

    public static EntityRecordMapper newInstance() {
        return new EntityRecordMapper();
    }

    @Override
    public EntityRecordMapper get() {
        return newInstance();
    }

    private static final class SingletonHolder {
        private static final ParserFactory INSTANCE = new ParserFactory();

        static ParserFactory instance() {
            return INSTANCE;
        }
    }
}
