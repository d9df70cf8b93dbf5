/*
 * Input-free Dagger factory for CustomFieldValueMapper. create() always returns the one factory
 * held by SingletonHolder, created lazily on first access, while every get() constructs a fresh
 * mapper.
 */
package app.factory;

import dagger.internal.Factory;

public final class ServiceFactory implements Factory<CustomFieldValueMapper> {
    @Override
    public CustomFieldValueMapper get() {
        return ServiceFactory.newInstance();
    }

    public static ServiceFactory create() {
        return ServiceFactory.SingletonHolder.INSTANCE;
    }

    public static CustomFieldValueMapper newInstance() {
        return new CustomFieldValueMapper();
    }

    private static final class SingletonHolder {
        private static final ServiceFactory INSTANCE = new ServiceFactory();

        private SingletonHolder() {
        }
    }
}
