/*
 * Supplies ResultDispatcher objects that need no dependencies. create() returns one shared factory
 * from the holder class, and get() or newInstance() builds a new dispatcher each time.
 */
package app.contacts.copy;

import dagger.internal.Factory;

public final class ControllerFactory implements Factory<ResultDispatcher> {
    public static ControllerFactory create() {
        return InstanceHolder.getInstance();
    }

    public static ResultDispatcher newInstance() {
        return new ResultDispatcher();
    }

    @Override
    public ResultDispatcher get() {
        return newInstance();
    }

    private static final class InstanceHolder {
        private static final ControllerFactory INSTANCE = new ControllerFactory();

        static ControllerFactory getInstance() {
            return INSTANCE;
        }
    }
}
