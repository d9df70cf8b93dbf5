/*
 * Input-free Dagger factory for CustomFieldDcMapper. create() always returns the single factory
 * kept in SingletonHolder, whose initialisation the JVM defers until first use, and get() builds a
 * new mapper.
 */
package app.factory;

import dagger.internal.Factory;

public final class ObjectFactory implements Factory<CustomFieldDcMapper> {
    @Override
    public CustomFieldDcMapper get() {
        return ObjectFactory.newInstance();
    }

    public static ObjectFactory create() {
        return ObjectFactory.SingletonHolder.INSTANCE;
    }

    public static CustomFieldDcMapper newInstance() {
        return new CustomFieldDcMapper();
    }

    private static final class SingletonHolder {
        private static final ObjectFactory INSTANCE = new ObjectFactory();

        private SingletonHolder() {
        }
    }
}
