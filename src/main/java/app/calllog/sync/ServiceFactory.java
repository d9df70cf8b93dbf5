/*
 * Hands out a new CompletableDelegate on every get() or create() call, while factory() always
 * returns the one shared ServiceFactory.
 */
package app.calllog.sync;

import dagger.internal.Factory;

public final class ServiceFactory implements Factory<CompletableDelegate> {
    public static ServiceFactory factory() {
        return InstanceHolder.getInstance();
    }

    public static CompletableDelegate create() {
        return new CompletableDelegate();
    }

    @Override
    public CompletableDelegate get() {
        return create();
    }

    /**
     * The JVM initializes this holder class only on the first getInstance call, so INSTANCE is
     * built lazily and exactly once.
     */
    private static final class InstanceHolder {
        private static final ServiceFactory INSTANCE = new ServiceFactory();

        static ServiceFactory getInstance() {
            return INSTANCE;
        }
    }
}
