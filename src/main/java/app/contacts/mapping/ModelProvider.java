/*
 * Dagger factory for CallerContactMapper, which takes no dependencies. One shared factory serves
 * every request.
 */
package app.contacts.mapping;

import dagger.internal.Factory;

public final class ModelProvider implements Factory<CallerContactMapper> {
    public static ModelProvider getInstance() {
        return InstanceHolder.getInstance();
    }

    public static CallerContactMapper create() {
        return new CallerContactMapper();
    }

    @Override
    public CallerContactMapper get() {
        return create();
    }

    /**
     * The JVM initialises this holder, and with it the single factory, only on the first
     * getInstance() call, lazily and thread-safely.
     */
    private static final class InstanceHolder {
        private static final ModelProvider instance = new ModelProvider();

        static ModelProvider getInstance() {
            return instance;
        }
    }
}
